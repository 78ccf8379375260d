/*
 * Fetches a page of News through NewsModel, the RxScheduler.Flo_io_main transformer and the view's
 * bindAutoDispose. start and size are forwarded to the model. On "200", the isLoadMore flag picks
 * which view method receives the list. Any other code or a thrown error goes to onError.
 */
package com.renrivik.learntibetan.presenter;

import com.renrivik.learntibetan.base.BasePresenter;
import com.renrivik.learntibetan.contract.NewsContract;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.News;
import com.renrivik.learntibetan.model.NewsModel;
import com.renrivik.learntibetan.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter {
    /**
     * Created in the constructor and shared by every fetchNews call.
     */
    private NewsContract.Model model;

    public NewsPresenter() {
        model = new NewsModel();
    }

    @Override
    public void fetchNews(int start, int size, boolean isLoadMore) {
        // isLoadMore does not alter the request that is sent. It only selects whether onLoadData or
        // onLoadMore receives the result. size is passed to the model unchanged.
        if (!isViewAttached()) return;
        mView.showLoading();
        // The model receives start and size as given; this method does no paging arithmetic of its
        // own, so the caller must supply the next start value for each load-more.
        model.articleList(start, size)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayEntity<News>>() {
                    @Override
                    public void accept(BaseArrayEntity<News> entity) throws Exception {
                        // isLoadMore is read inside the anonymous consumer, which Java allows
                        // because the parameter is effectively final. The error paths ignore the
                        // flag, so a first load and a load-more fail the same way.
                        if (entity.getCode().equals("200")) {
                            if (!isLoadMore) {
                                mView.onLoadData(entity.getData());
                            } else {
                                mView.onLoadMore(entity.getData());
                            }
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                        // Loading is hidden after delivery on every server reply, including
                        // non-"200" codes.
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure is reported as code "404" with one fixed message,
                        // regardless of which kind of load was running.
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }
}
