/*
 * Declares the app's HTTP endpoints for Retrofit. Every method is a form-encoded POST to a path
 * relative to the Retrofit base URL, with each @Field name sent as a form key; replies are parsed
 * into BaseObjectEntity for single values or BaseArrayEntity for lists, and each call is a
 * Flowable that sends its request when subscribed.
 */
package com.renrivik.learntibetan.net;

import com.google.gson.JsonObject;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Home;
import com.renrivik.learntibetan.entity.News;
import com.renrivik.learntibetan.entity.Order;
import com.renrivik.learntibetan.entity.UpdateInfo;
import com.renrivik.learntibetan.entity.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Posts only the phone number; login and confirmLogin take a phone together with a code.
     */
    @FormUrlEncoded
    @POST("user/index/sendCode")
    Flowable<BaseObjectEntity<String>> sendCode(
            @Field("phone") String phone);

    @FormUrlEncoded
    @POST("user/index/appLogin")
    Flowable<BaseObjectEntity<User>> login(@Field("phone") String phone,
                       @Field("code") String code);

    /**
     * Same phone and code as login plus an integer type field, posted to a separate confirm path.
     */
    @FormUrlEncoded
    @POST("user/index/confirmAppLogin")
    Flowable<BaseObjectEntity<User>> confirmLogin(@Field("phone") String phone,
                              @Field("code") String code,
                              @Field("type") int type);

    @FormUrlEncoded
    @POST("shop/index/getCourseBySection")
    Flowable<BaseArrayEntity<Course>> listBySection(@Field("section_id") String sectionId);

    /**
     * start and num page through all courses; order is sent as an integer whose values the server
     * defines.
     */
    @FormUrlEncoded
    @POST("shop/index/getAllCourse")
    Flowable<BaseArrayEntity<Course>> listByOrder(@Field("order") int order,
                                   @Field("start") int start,
                                   @Field("num") int num);

    @FormUrlEncoded
    @POST("shop/index/searchCourse")
    Flowable<BaseArrayEntity<Course>> searchCourse(@Field("keyword") String keyword);

    /**
     * Takes only paging fields, so which user's courses come back is not decided by these
     * parameters.
     */
    @FormUrlEncoded
    @POST("user/index/getMyJoinCourse")
    Flowable<BaseArrayEntity<Course>> myCourse(@Field("start") int start,
                                @Field("num") int num);

    @FormUrlEncoded
    @POST("shop/index/getCourseInfo")
    Flowable<BaseObjectEntity<Course>> courseDetail(@Field("course_id") String courseId);

    @FormUrlEncoded
    @POST("shop/index/getArticle")
    Flowable<BaseArrayEntity<News>> articleList(@Field("start") int start,
                                                @Field("num") int num);

    @FormUrlEncoded
    @POST("user/index/createOrder")
    Flowable<BaseObjectEntity<Order>> createOrder(@Field("course_id") String courseId);

    @FormUrlEncoded
    @POST("pay/index/apppay")
    Flowable<BaseObjectEntity<JsonObject>> wxPay(@Field("order_id") String orderId);

    /**
     * lesson_id and learn_index select the lesson; the reply body is a plain string.
     */
    @FormUrlEncoded
    @POST("user/index/getLesson")
    Flowable<BaseObjectEntity<String>> getLesson(@Field("lesson_id") String lessonId,
                                @Field("learn_index") int learnIndex);

    @FormUrlEncoded
    @POST("shop/index/home")
    Flowable<BaseObjectEntity<Home>> homeData(@Field("num") int num);

    @FormUrlEncoded
    @POST("user/index/getAppVersion")
    Flowable<BaseObjectEntity<UpdateInfo>> checkUpdate(@Field("channel") String channel);

    /**
     * Sends the three device descriptors as separate form fields.
     */
    @FormUrlEncoded
    @POST("user/index/updateDeviceInfo")
    Flowable<BaseObjectEntity<JsonObject>> updateDeviceInfo(
            @Field("device_model") String deviceModel,
            @Field("device_brand") String deviceBrand,
            @Field("device_version") String deviceVersion);
}
