// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): marker for footers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
