// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): pull-to-refresh on SwipeRefreshLayout,
// plus load-more when the content is scrolled or dragged past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshInitializer initializer;
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final View spinner;
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loading;
    private boolean disableContentWhenLoading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner circle is the only child added by SwipeRefreshLayout itself
        spinner = getChildAt(0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (initializer != null) initializer.initialize(context, this);
        if (headerCreator != null) {
            // Only a MaterialHeader's colours are taken from the created header, and the header is
            // never shown, unlike the library, which lays the header out above the content.
            RefreshHeader header = headerCreator.createRefreshHeader(context, this);
            if (header instanceof MaterialHeader) {
                int[] colors = ((MaterialHeader) header).getColorSchemeResources();
                if (colors.length > 0) setColorSchemeResources(colors);
            }
        }
        // The footer draws nothing here; the creator still runs as it would
        if (footerCreator != null) footerCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer init) {
        initializer = init;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        // Primary colour, then accent: the circle takes the accent (the last one) and the spinner
        // the primary, until a header's own colour scheme replaces the spinner colour
        if (colorIds.length > 0) {
            setProgressBackgroundColorSchemeResource(colorIds[colorIds.length - 1]);
            setColorSchemeResources(colorIds[0]);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            // Dragging up on content that is already at its end
            View content = content();
            if (content != null && !content.canScrollVertically(1)) loadMore();
        }
        // Touches are blocked during a refresh too in this stub, while the library ties blocking
        // during a refresh to its separate setDisableContentWhenRefresh setting and this one to
        // loading only.
        if (disableContentWhenLoading && (loading || isRefreshing())) return true;
        return super.dispatchTouchEvent(ev);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) return getChildAt(i);
        }
        return null;
    }

    private void loadMore() {
        if (enableLoadMore && !loading && !isRefreshing() && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
