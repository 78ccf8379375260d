package com.renrivik.learntibetan.entity;

public class Slide {
    // 1: url holds a course id, 2: url is a web page
    private int type;
    private String name;
    private String url;
    private String cover;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
