// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): what the app calls on a refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setDisableContentWhenLoading(boolean disable);

    void setPrimaryColorsId(int... colorIds);

    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
