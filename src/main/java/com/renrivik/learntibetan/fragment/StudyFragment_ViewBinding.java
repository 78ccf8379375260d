/*
 * Connects StudyFragment to its inflated layout: the constructor looks up three required views by
 * ID, stores them in the fragment's fields, and attaches a click listener on btnBuy that calls
 * onLogin. unbind reverses this and may be called only once.
 */
package com.renrivik.learntibetan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrivik.learntibetan.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * Kept so unbind can detach the click listener from btnBuy.
   */
  private View view7f0a0086;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.courseRecyclerView, "field 'courseRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'loginView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBuy, "method 'onLogin'");
    view7f0a0086 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onLogin
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRecyclerView = null;
    target.refreshLayout = null;
    target.loginView = null;

    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
