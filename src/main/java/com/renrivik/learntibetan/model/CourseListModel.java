/*
 * Supplies course lists by forwarding each call, arguments unchanged, to the shared Retrofit API;
 * each returned Flowable performs its POST only when subscribed, and paging is left to the
 * caller's start and num.
 */
package com.renrivik.learntibetan.model;

import com.renrivik.learntibetan.contract.CourseListContract;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.net.RetrofitClient;

import io.reactivex.Flowable;

public class CourseListModel implements CourseListContract.Model {
    @Override
    public Flowable<BaseArrayEntity<Course>> myCourse(int start, int num) {
        return RetrofitClient.getInstance().getApi().myCourse(start, num);
    }

    @Override
    public Flowable<BaseArrayEntity<Course>> listByOrder(int order, int start, int num) {
        return RetrofitClient.getInstance().getApi().listByOrder(order, start, num);
    }

    /**
     * Unlike the other lists, section and search results take no paging arguments.
     */
    @Override
    public Flowable<BaseArrayEntity<Course>> listBySection(String sectionId) {
        return RetrofitClient.getInstance().getApi().listBySection(sectionId);
    }

    @Override
    public Flowable<BaseArrayEntity<Course>> searchCourse(String keyword) {
        return RetrofitClient.getInstance().getApi().searchCourse(keyword);
    }
}
