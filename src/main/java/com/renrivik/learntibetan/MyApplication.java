/*
 * Sets up app-wide state for the process. The static block runs when the class is loaded, before
 * onCreate, and installs defaults for every SmartRefreshLayout created afterwards: colors, a
 * Material-style header and a classic footer. onCreate then publishes the instance through a
 * static field, applies the user's stored night-mode setting and configures the auto-update
 * library. Any caller of getInstance before onCreate gets null.
 */
package com.renrivik.learntibetan;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.renrivik.learntibetan.entity.UpdateInfo;
import com.renrivik.learntibetan.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Read by getInstance and assigned only in onCreate.
     */
    public static MyApplication CONTEXT;

    public static MyApplication getInstance() {
        return CONTEXT;
    }

    static {
        //启用SmartRefreshLayout的默认设置
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                //主要添加了一个全局默认的主题颜色
                layout.setDisableContentWhenLoading(false);
                // Colors come from resource ids: the app's primary color first, then white as the
                // accent.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            }
        });
        //启用SmartRefreshLayout和Material风格的搭配
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MaterialHeader(context).setColorSchemeResources(R.color.colorPrimary);
            }
        });
        //启用SmartRefreshLayout和ClassicsFooter的搭配
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footer uses the classic style with its drawables sized to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of the setup so that any of it that calls getInstance sees this
        // object rather than null.
        CONTEXT = this;
        // Night mode is set globally here, before any activity starts, so the first screen already
        // uses the stored theme.
        AppCompatDelegate.setDefaultNightMode(UserUtil.getInstance().getTheme());
        // Platform and channel are sent twice: as query parameters built into the base URL and as
        // request params handed to the update library.
        Map<String, Object> values = new HashMap<>();
        values.put("platform", "2");
        values.put("channel", Constant.APP_CHANNEL);
        // Update check runs with debug off, no notification, no background auto-download and no
        // MD5 check; replies are parsed into UpdateInfo.
        AppUpdateUtils.init(this, new UpdateConfig().setDebug(false).setBaseUrl(Constant.BASE_URL + "user/index/getAppVersion?platform=2&channel=" + Constant.APP_CHANNEL).setMethodType(21).setDataSourceType(11).setShowNotification(false).setUiThemeType(309).setRequestParams(values).setAutoDownloadBackground(false).setNeedFileMD5Check(false).setModelClass(new UpdateInfo()));
    }


}
