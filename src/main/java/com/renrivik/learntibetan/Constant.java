/*
 * Holds shared static settings: the API base address, app id and release channel.
 */
package com.renrivik.learntibetan;

public class Constant {
    public static String BASE_URL = "http://api.service.example/wxapi/";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String APP_CHANNEL = "huawei";
}
