// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): classic footer, holds its arrow size.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter implements RefreshFooter {
    private float drawableSize;

    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float size) {
        drawableSize = size;
        return this;
    }
}
