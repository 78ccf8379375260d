/*
 * Holds the home screen payload: banner slides, sections, recommended and new course lists, and
 * two int flags. It only stores values, with no checks, so any list can be null and the ints
 * default to 0. HomeFragment reads it in onLoadHomeData and again when a banner is tapped.
 */
package com.renrivik.learntibetan.entity;

import java.util.List;

public class Home {
    private List<Slide> banner;
    private List<Section> section;
    private List<Course> recommend_course;
    private List<Course> new_course;
    /**
     * HomeFragment turns this into a UserUtil boolean; only exactly 1 counts as on.
     */
    private int refund;
    /**
     * Treated like refund: 1 switches it on, and any other value, including 0, switches it off.
     */
    private int kefu;

    public List<Slide> getBanner() {
        return banner;
    }

    public void setBanner(List<Slide> banner) {
        this.banner = banner;
    }

    public List<Section> getSection() {
        return section;
    }

    public void setSection(List<Section> section) {
        this.section = section;
    }

    public List<Course> getRecommendCourse() {
        return recommend_course;
    }

    public void setRecommendCourse(List<Course> recommend_course) {
        this.recommend_course = recommend_course;
    }

    public List<Course> getNewCourse() {
        return new_course;
    }

    public void setNewCourse(List<Course> new_course) {
        this.new_course = new_course;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getKefu() {
        return kefu;
    }

    public void setKefu(int kefu) {
        this.kefu = kefu;
    }
}
