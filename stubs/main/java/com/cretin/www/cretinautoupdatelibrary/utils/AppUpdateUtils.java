// Stand-in for the CretinAutoUpdate library (com.cretin.www:cretinautoupdatelibrary): keeps the
// update configuration; the app never asks for a check.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {

    private static Context context;
    private static UpdateConfig updateConfig;

    public static void init(Context context, UpdateConfig config) {
        AppUpdateUtils.context = context.getApplicationContext();
        updateConfig = config;
    }
}
