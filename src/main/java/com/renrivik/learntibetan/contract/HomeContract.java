/*
 * Defines one home-data request: Model.homeData wraps a Home in BaseObjectEntity, and the View
 * receives a bare Home through onLoadHomeData.
 */
package com.renrivik.learntibetan.contract;

import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.Home;

import io.reactivex.Flowable;

public interface HomeContract {
    interface View extends BaseView {
        void onLoadHomeData(Home home);
    }

    interface Presenter {
        void fetchHomeData();
    }

    interface Model {
        Flowable<BaseObjectEntity<Home>> homeData();
    }
}
