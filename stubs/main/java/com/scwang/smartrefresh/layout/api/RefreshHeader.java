// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): marker for headers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
