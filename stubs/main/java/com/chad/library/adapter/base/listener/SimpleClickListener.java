// Stand-in for BaseRecyclerViewAdapterHelper (com.github.CymChad): row and child tap detection on a RecyclerView.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        if (detector == null) {
            // No double-tap listener, so quick successive taps each count as a single tap
            detector = new GestureDetector(rv.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(row);
        // No item behind NO_POSITION or the empty-view row
        if (adapter.getItem(position) == null) return;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child == null || !child.isShown()) continue;
                Rect r = new Rect(0, 0, child.getWidth(), child.getHeight());
                recyclerView.offsetDescendantRectToMyCoords(child, r);
                if (r.contains((int) e.getX(), (int) e.getY())) {
                    // Long presses here check the ids from addOnClickListener, while the library
                    // reports child long clicks only for ids added with addOnLongClickListener.
                    if (longPress) onItemChildLongClick(adapter, child, position);
                    else onItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
        if (longPress) onItemLongClick(adapter, row, position);
        else onItemClick(adapter, row, position);
    }
}
