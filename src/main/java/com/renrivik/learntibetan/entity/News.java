/*
 * One news item as read by Gson, with title, url, cover and info strings and getters to read them.
 */
package com.renrivik.learntibetan.entity;

public class News {
    private String title;
    private String url;
    private String cover;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
    }
}
