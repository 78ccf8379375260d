/*
 * Lazily builds one shared APIService. It combines an OkHttp client whose interceptor adds the
 * "token" header, Gson conversion of JSON bodies, and RxJava 2 call adapters so that API methods
 * return Flowables. getInstance is synchronized, so concurrent first calls build only one
 * instance. Constant.BASE_URL is read once, when the instance is built, so a new base URL takes
 * effect only after the instance is cleared and rebuilt.
 */
package com.renrivik.learntibetan.net;

import com.renrivik.learntibetan.Constant;
import com.renrivik.learntibetan.util.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;
    private APIService api;

    private RetrofitClient() {
        // Every request carries the user's token as the "token" header, read when it is sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header replaces any token header the request already has instead of
                        // adding a second one.
                        return chain.proceed(chain.request().newBuilder()
                                .header("token", UserUtil.getInstance().getToken())
                                .build());
                    }
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public APIService getApi() {
        return api;
    }
}
