/*
 * Login result read by Gson; open_id and token are read through getOpenId and getToken.
 */
package com.renrivik.learntibetan.entity;

public class User {
    private String open_id;
    private String token;

    public String getOpenId() {
        return open_id;
    }

    public String getToken() {
        return token;
    }
}
