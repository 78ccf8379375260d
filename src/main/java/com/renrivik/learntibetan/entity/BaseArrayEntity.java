/*
 * Filled by the Gson converter from a JSON reply; data is null when the reply has no data field.
 */
package com.renrivik.learntibetan.entity;

import java.util.List;

/**
 * Response envelope whose data is a list.
 */
public class BaseArrayEntity<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
