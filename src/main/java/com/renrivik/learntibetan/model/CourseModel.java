/*
 * Wraps the single-course network calls behind CourseContract.Model, from course details through
 * ordering, payment and lessons. Each method passes its arguments straight to the Retrofit API
 * singleton and returns its Flowable untouched.
 */
package com.renrivik.learntibetan.model;

import com.google.gson.JsonObject;
import com.renrivik.learntibetan.contract.CourseContract;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Order;
import com.renrivik.learntibetan.net.RetrofitClient;

import io.reactivex.Flowable;

public class CourseModel implements CourseContract.Model {

    @Override
    public Flowable<BaseObjectEntity<Course>> courseDetail(String courseId) {
        return RetrofitClient.getInstance().getApi().courseDetail(courseId);
    }

    @Override
    public Flowable<BaseObjectEntity<Order>> createOrder(String courseId) {
        return RetrofitClient.getInstance().getApi().createOrder(courseId);
    }

    /**
     * The payment response stays an untyped JsonObject, leaving its fields for the caller to read.
     */
    @Override
    public Flowable<BaseObjectEntity<JsonObject>> wxPay(String orderId) {
        return RetrofitClient.getInstance().getApi().wxPay(orderId);
    }

    @Override
    public Flowable<BaseObjectEntity<String>> getLesson(String lessonId, int learnIndex) {
        return RetrofitClient.getInstance().getApi().getLesson(lessonId, learnIndex);
    }
}
