/*
 * Runs the course detail screen's requests: loading one course, loading a lesson by id and index,
 * creating an order for a course, and fetching payment parameters for an order through wxPay. Each
 * request goes through the CourseModel created in the constructor, the RxScheduler.Flo_io_main
 * transformer and the view's bindAutoDispose. In every one of the four handlers, "200" calls a
 * method-specific success callback, "500" calls invalidToken, and any other code calls onError.
 * createOrder returns an Order and getWxPayParams takes an order id, but the presenter never calls
 * one from the other, so the view has to chain them.
 */
package com.renrivik.learntibetan.presenter;

import com.google.gson.JsonObject;
import com.renrivik.learntibetan.base.BasePresenter;
import com.renrivik.learntibetan.contract.CourseContract;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Order;
import com.renrivik.learntibetan.model.CourseModel;
import com.renrivik.learntibetan.net.RxScheduler;

import io.reactivex.functions.Consumer;

public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {
    /**
     * Shared by all four request methods and assigned only in the constructor.
     */
    private CourseContract.Model model;

    public CoursePresenter() {
        model = new CourseModel();
    }

    @Override
    public void fetchDetail(String courseId) {
        // The attachment check comes before showLoading, so a detached view never shows an
        // indicator that nothing would later hide.
        if (!isViewAttached()) return;

        mView.showLoading();
        model.courseDetail(courseId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectEntity<Course>>() {
                    @Override
                    public void accept(BaseObjectEntity<Course> entity) throws Exception {
                        // Loading is cleared before branching, so a detail reply with any code
                        // leaves the indicator hidden.
                        mView.hideLoading();
                        if (entity.getCode().equals("200")) {
                            mView.onLoadDetail(entity.getData());
                        } else if(entity.getCode().equals("500")) {
                            mView.invalidToken();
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
    public void getLesson(String lessonId, int learnIndex) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // lessonId and learnIndex are handed to the model as given; this method does no range
        // check on learnIndex.
        model.getLesson(lessonId, learnIndex)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectEntity<String>>() {
                    @Override
                    public void accept(BaseObjectEntity<String> entity) throws Exception {
                        mView.hideLoading();
                        if (entity.getCode().equals("200")) {
                            // The payload is a plain String, and the view receives it through
                            // onLoadLessonUrl.
                            mView.onLoadLessonUrl(entity.getData());
                        } else if(entity.getCode().equals("500")) {
                            mView.invalidToken();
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
    public void createOrder(String courseId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.createOrder(courseId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectEntity<Order>>() {
                    @Override
                    public void accept(BaseObjectEntity<Order> entity) throws Exception {
                        mView.hideLoading();
                        if (entity.getCode().equals("200")) {
                            // The view receives the Order object as returned; extracting the id
                            // needed by getWxPayParams is left to the caller.
                            mView.onCreateOrderSuccess(entity.getData());
                        } else if(entity.getCode().equals("500")) {
                            mView.invalidToken();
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
    public void getWxPayParams(String orderId) {
        if (!isViewAttached()) return;
        // This request neither shows nor hides a loading indicator, unlike the other three, so any
        // progress display during payment is up to the view.
        model.wxPay(orderId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectEntity<JsonObject>>() {
                    @Override
                    public void accept(BaseObjectEntity<JsonObject> entity) throws Exception {
                        if (entity.getCode().equals("200")) {
                            // The data stays a Gson JsonObject with no mapping to a typed entity,
                            // so the view reads whatever fields it needs.
                            mView.onLoadWxPayParamsSuccess(entity.getData());
                        } else if (entity.getCode().equals("500")) {
                            mView.invalidToken();
                        } else {
                            mView.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure calls only onError, because no loading indicator was shown for
                        // this request.
                        mView.onError("404", "网络错误，请稍后重试");
                    }
                });
    }
}
