/*
 * Holds one course as the Gson converter reads it from the API. Every number, price and flag
 * arrives as a String, and each snake_case field is exposed through a camelCase getter such as
 * getOldPrice or getLearnIndex. lessons holds the course's Lesson entries.
 */
package com.renrivik.learntibetan.entity;

import java.util.List;

public class Course {
    private String id;
    private String name;
    private String cover;
    private String price;
    /**
     * Gson matches fields to JSON keys by name, so these keep the snake_case spelling of the keys.
     */
    private String old_price;
    private String discount;
    private String join_num;
    private String author;
    private String tag;
    private String detail;
    private String attachment;
    private String bought;
    private String learn_index;
    private List<Lesson> lessons;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return old_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getJoinNum() {
        return join_num;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public String getDetail() {
        return detail;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getBought() {
        return bought;
    }

    public String getLearnIndex() {
        return learn_index;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
