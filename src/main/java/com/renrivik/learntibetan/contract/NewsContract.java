package com.renrivik.learntibetan.contract;

import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.News;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The view has separate callbacks for a first load and for further pages. fetchNews carries a
 * load-more flag alongside the start offset.
 */
public interface NewsContract {
    interface View extends BaseView {
        void onLoadData(List<News> newsList);
        void onLoadMore(List<News> newsList);
    }

    interface Presenter {
        void fetchNews(int start, int size, boolean isLoadMore);
    }

    interface Model {
        Flowable<BaseArrayEntity<News>> articleList(int start, int num);
    }
}
