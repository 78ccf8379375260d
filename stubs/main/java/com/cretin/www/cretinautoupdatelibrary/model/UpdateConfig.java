// Stand-in for the CretinAutoUpdate library (com.cretin.www:cretinautoupdatelibrary): the update
// check settings.
package com.cretin.www.cretinautoupdatelibrary.model;

import java.util.Map;

/**
 * The settings are only stored in this stub and nothing reads them, while the library uses them to
 * fetch and show updates.
 */
public class UpdateConfig {

    private boolean debug;
    private String baseUrl;
    private int methodType;
    private int dataSourceType;
    private boolean showNotification;
    private int uiThemeType;
    private Map<String, Object> requestParams;
    private boolean autoDownloadBackground;
    private boolean needFileMD5Check;
    private Object modelClass;

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpdateConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public UpdateConfig setMethodType(int methodType) {
        this.methodType = methodType;
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public UpdateConfig setModelClass(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }
}
