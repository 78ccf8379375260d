/*
 * One course section as read by Gson: id, name and icon, all strings.
 */
package com.renrivik.learntibetan.entity;

public class Section {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
