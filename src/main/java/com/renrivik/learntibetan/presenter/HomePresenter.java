/*
 * Loads the single Home object for the home screen through HomeModel, the RxScheduler.Flo_io_main
 * transformer and the view's bindAutoDispose. A "200" reply sends its data to onLoadHomeData, and
 * any other code or a thrown error goes to onError.
 */
package com.renrivik.learntibetan.presenter;

import com.renrivik.learntibetan.base.BasePresenter;
import com.renrivik.learntibetan.contract.HomeContract;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Home;
import com.renrivik.learntibetan.model.HomeModel;
import com.renrivik.learntibetan.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    private HomeContract.Model model;

    public HomePresenter() {
        model = new HomeModel();
    }

    @Override
    public void fetchHomeData() {
        if (!isViewAttached()) return;

        mView.showLoading();
        model.homeData()
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectEntity<Home>>() {
                    @Override
                    public void accept(BaseObjectEntity<Home> entity) throws Exception {
                        // There is no "500" branch, so that code reaches onError. hideLoading runs
                        // after the branch, so the view receives the data or the error while the
                        // indicator is still shown.
                        if (entity.getCode().equals("200")) {
                            mView.onLoadHomeData(entity.getData());
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error of any kind is reported as code "404" with a fixed
                        // message before loading is hidden.
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }
}
