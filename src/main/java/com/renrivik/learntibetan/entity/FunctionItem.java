/*
 * One unchanging row: an int icon id plus a title and a subtitle, all set in the constructor and
 * read through getters.
 */
package com.renrivik.learntibetan.entity;

/**
 * One row of the Me tab's function list.
 */
public class FunctionItem {
    private int icon;
    private String title;
    private String subTitle;

    public FunctionItem(int icon, String title, String subTitle) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
