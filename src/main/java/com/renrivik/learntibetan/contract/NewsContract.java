package com.renrivik.learntibetan.contract;

import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.News;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The view has separate callbacks for a first load and for further pages. fetchNews carries an
 * isRefresh flag alongside the page number.
 */
public interface NewsContract {
    interface View extends BaseView {
        void onLoadData(List<News> newsList);
        void onLoadMore(List<News> newsList);
    }

    interface Presenter {
        void fetchNews(int page, int size, boolean isRefresh);
    }

    interface Model {
        Flowable<BaseArrayEntity<News>> articleList(int page, int piceSize);
    }
}
