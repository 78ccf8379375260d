// Stand-in for the RxBus library (com.blankj:rxbus): tagged events delivered on the main thread.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Sub> subs = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        synchronized (subs) {
            subs.add(new Sub(subscriber, tag, callback));
        }
    }

    public void post(final Object event, String tag) {
        final List<Sub> found = new ArrayList<>();
        synchronized (subs) {
            for (Sub s : subs) {
                // Events match on tag alone in this stub, while the library also requires the
                // event to be of the callback's type before delivering it.
                if (s.tag.equals(tag)) found.add(s);
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(found, event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(found, event);
                }
            });
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subs) {
            for (int i = subs.size() - 1; i >= 0; i--) {
                if (subs.get(i).subscriber == subscriber) subs.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(List<Sub> found, Object event) {
        for (Sub s : found) {
            // Skip callbacks unregistered by an earlier callback of this post
            boolean live;
            synchronized (subs) {
                live = subs.contains(s);
            }
            if (live) ((Callback<Object>) s.callback).onEvent(event);
        }
    }

    private static class Sub {
        final Object subscriber;
        final String tag;
        final Callback<?> callback;

        Sub(Object subscriber, String tag, Callback<?> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = callback;
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
