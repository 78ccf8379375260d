// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): global footer factory.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
