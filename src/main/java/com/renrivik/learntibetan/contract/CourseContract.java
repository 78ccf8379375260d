/*
 * Defines the course-detail screen as View, Presenter and Model interfaces. Each presenter request
 * has one Model method and one View callback: fetchDetail goes with courseDetail and onLoadDetail,
 * getLesson with onLoadLessonUrl, createOrder with onCreateOrderSuccess, and getWxPayParams with
 * wxPay and onLoadWxPayParamsSuccess. The Model returns Flowables of BaseObjectEntity, while the
 * View callbacks take the bare value.
 */
package com.renrivik.learntibetan.contract;

import com.google.gson.JsonObject;
import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Order;

import io.reactivex.Flowable;

public interface CourseContract {
    interface View extends BaseView {
        void onLoadDetail(Course data);
        void onLoadLessonUrl(String videoUrl);
        void onCreateOrderSuccess(Order order);
        void onLoadWxPayParamsSuccess(JsonObject data);
    }

    interface Presenter {
        void fetchDetail(String courseId);
        /**
         * The lesson result is a String in the Model, and the View receives it as a video URL.
         */
        void getLesson(String lessonId, int learnIndex);
        void createOrder(String courseId);
        void getWxPayParams(String orderId);
    }

    interface Model {
        Flowable<BaseObjectEntity<Course>> courseDetail(String courseId);
        Flowable<BaseObjectEntity<String>> getLesson(String lessonId, int learnIndex);
        Flowable<BaseObjectEntity<Order>> createOrder(String courseId);
        Flowable<BaseObjectEntity<JsonObject>> wxPay(String orderId);
    }
}
