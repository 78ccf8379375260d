/*
 * Fetches a page of news articles by forwarding start and num unchanged to the shared Retrofit
 * API, returning the request's Flowable.
 */
package com.renrivik.learntibetan.model;

import com.renrivik.learntibetan.contract.NewsContract;
import com.renrivik.learntibetan.entity.BaseArrayEntity;
import com.renrivik.learntibetan.entity.News;
import com.renrivik.learntibetan.net.RetrofitClient;

import io.reactivex.Flowable;

public class NewsModel implements NewsContract.Model {

    @Override
    public Flowable<BaseArrayEntity<News>> articleList(int start, int num) {
        return RetrofitClient.getInstance().getApi().articleList(start, num);
    }
}
