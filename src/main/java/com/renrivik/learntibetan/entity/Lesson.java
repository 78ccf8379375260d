/*
 * One lesson of a course as read by Gson: id, name and a free flag, all strings.
 */
package com.renrivik.learntibetan.entity;

public class Lesson {
    private String id;
    private String name;
    private String free;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFree() {
        return free;
    }
}
