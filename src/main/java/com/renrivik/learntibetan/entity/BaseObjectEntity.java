package com.renrivik.learntibetan.entity;

/**
 * Response envelope whose data is a single object.
 */
public class BaseObjectEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
