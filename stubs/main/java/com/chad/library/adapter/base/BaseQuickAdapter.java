// Stand-in for BaseRecyclerViewAdapterHelper (com.github.CymChad): single-layout adapter with an empty view.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x555;
    private final int layoutResId;
    private List<T> data;
    private View emptyView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        // This stub keeps a copy of the given list, while the library keeps the caller's list
        // itself, so later changes to that list are not seen here.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * The argument is ignored in this stub, while in the library true lets headers and footers
     * show together with the empty view.
     */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        // No adapter here has headers, so the empty view always stands alone
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            return (K) new BaseViewHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // K is usually an inner (non-static) class of the adapter, built with the adapter as outer instance
        Class<?> k = holderClass();
        try {
            Constructor<?> c;
            Object[] args;
            if (k.isMemberClass() && !Modifier.isStatic(k.getModifiers())) {
                c = k.getDeclaredConstructor(k.getEnclosingClass(), View.class);
                args = new Object[]{this, view};
            } else {
                c = k.getDeclaredConstructor(View.class);
                args = new Object[]{view};
            }
            c.setAccessible(true);
            return (K) c.newInstance(args);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + k, e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> z = getClass(); z != null; z = z.getSuperclass()) {
            Type s = z.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == BaseQuickAdapter.class) {
                Type k = ((ParameterizedType) s).getActualTypeArguments()[1];
                if (k instanceof Class) return (Class<?>) k;
                break;
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) convert(holder, data.get(position));
    }
}
