/*
 * Loads home-screen data through the shared Retrofit API, always sending num 6; callers cannot
 * change that count.
 */
package com.renrivik.learntibetan.model;

import com.renrivik.learntibetan.contract.HomeContract;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Home;
import com.renrivik.learntibetan.net.RetrofitClient;

import io.reactivex.Flowable;

public class HomeModel implements HomeContract.Model {
    @Override
    public Flowable<BaseObjectEntity<Home>> homeData() {
        return RetrofitClient.getInstance().getApi().homeData(6);
    }
}
