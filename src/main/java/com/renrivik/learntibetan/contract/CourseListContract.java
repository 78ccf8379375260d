/*
 * Defines the course-list screen, which has four ways to fetch courses: by order type with paging,
 * by section, the user's own courses with paging, and keyword search. The Model mirrors each one
 * with a Flowable of BaseArrayEntity. All four end in the single onLoadData callback.
 */
package com.renrivik.learntibetan.contract;

import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.Course;

import io.reactivex.Flowable;

import java.util.List;

public interface CourseListContract {
    interface View extends BaseView {
        void onLoadData(List<Course> data);
    }

    interface Presenter {
        void fetchCourseByOrder(int orderType, int page, int pageSize);
        /**
         * Section and search queries take no page or size, unlike the other two.
         */
        void fetchCourseBySection(String sectionId);
        void fetchMyCourse(int page, int pageSize);
        void searchCourse(String keyword);
    }

    interface Model {
        Flowable<BaseArrayEntity<Course>> listByOrder(int orderType, int page, int pageSize);
        Flowable<BaseArrayEntity<Course>> listBySection(String sectionId);
        Flowable<BaseArrayEntity<Course>> myCourse(int page, int pageSize);
        Flowable<BaseArrayEntity<Course>> searchCourse(String keyword);
    }
}
