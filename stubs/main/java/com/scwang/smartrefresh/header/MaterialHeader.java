// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): Material header, holds its spinner colours.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader implements RefreshHeader {
    private int[] colorIds = new int[0];

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        this.colorIds = colorIds;
        return this;
    }

    public int[] getColorSchemeResources() {
        return colorIds;
    }
}
