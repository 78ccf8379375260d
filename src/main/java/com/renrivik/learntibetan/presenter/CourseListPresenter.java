/*
 * Loads lists of Course for a view through four request methods that follow one pattern. Each
 * method checks that the view is attached, shows loading, and asks the CourseListModel built in
 * the constructor for a stream. That stream passes through the RxScheduler.Flo_io_main transformer
 * and the view's bindAutoDispose before it is subscribed. The response code string then picks the
 * view callback. fetchMyCourse is the only one that routes "500" to invalidToken; the other three
 * treat "500" like any other non-"200" code.
 */
package com.renrivik.learntibetan.presenter;

import com.renrivik.learntibetan.base.BasePresenter;
import com.renrivik.learntibetan.contract.CourseListContract;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.model.CourseListModel;
import com.renrivik.learntibetan.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {
    /**
     * Set once in the constructor and used by every fetch; nothing in this class replaces it.
     */
    private CourseListContract.Model model;

    public CourseListPresenter() {
        model = new CourseListModel();
    }

    @Override
    public void fetchMyCourse(int page, int pageSize) {
        // With no attached view the method returns before any request, so neither the loading
        // indicator nor any callback fires.
        if (!isViewAttached()) return;
        mView.showLoading();
        // The stream is converted through the view's bindAutoDispose, so the subscription's
        // lifetime follows the scope the view supplies rather than this presenter.
        model.myCourse(page, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayEntity<Course>>() {
                    @Override
                    public void accept(BaseArrayEntity<Course> entity) throws Exception {
                        // Loading is hidden before the code is examined, so every server reply
                        // clears the indicator whatever its code.
                        mView.hideLoading();
                        // Codes are compared as strings. "200" delivers getData() to onLoadData,
                        // "500" calls invalidToken, and any other code, for example "403", goes to
                        // onError with the server's own code and message.
                        if (entity.getCode().equals("200")) {
                            mView.onLoadData(entity.getData());
                        } else if (entity.getCode().equals("500")) {
                            mView.invalidToken();
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error, whatever its type, is reported as code "404" with one
                        // fixed message, and the throwable itself is not passed on. Here onError
                        // runs before hideLoading, the reverse of the success path.
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void fetchCourseByOrder(int orderType, int page, int pageSize) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.listByOrder(orderType, page, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayEntity<Course>>() {
                    @Override
                    public void accept(BaseArrayEntity<Course> entity) throws Exception {
                        mView.hideLoading();
                        // This method has no "500" branch, so a "500" reply reaches onError
                        // together with the server's message.
                        if (entity.getCode().equals("200")) {
                            mView.onLoadData(entity.getData());
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void fetchCourseBySection(String sectionId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // sectionId goes to the model unchanged; this method does not check it for null or empty.
        model.listBySection(sectionId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayEntity<Course>>() {
                    @Override
                    public void accept(BaseArrayEntity<Course> entity) throws Exception {
                        mView.hideLoading();
                        if (entity.getCode().equals("200")) {
                            mView.onLoadData(entity.getData());
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void searchCourse(String keyword) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // keyword is forwarded as given, and an empty keyword still triggers a request.
        model.searchCourse(keyword)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayEntity<Course>>() {
                    @Override
                    public void accept(BaseArrayEntity<Course> entity) throws Exception {
                        mView.hideLoading();
                        if (entity.getCode().equals("200")) {
                            mView.onLoadData(entity.getData());
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError("404", "网络错误，请稍后重试");
                        mView.hideLoading();
                    }
                });
    }
}
