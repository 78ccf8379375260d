// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): global setup applied to each new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
