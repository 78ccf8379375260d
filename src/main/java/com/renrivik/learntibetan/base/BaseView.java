/*
 * Callbacks each screen here implements for loading, errors, token expiry and subscription
 * disposal.
 */
package com.renrivik.learntibetan.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void onError(String title, String msg);

    void invalidToken();

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
