/*
 * Binds the four view fields of CourseListActivity (toolbar, course list, refresh layout and
 * search bar) by looking up each required view by id and casting it. unbind clears the target
 * reference and then nulls those fields; it may run only once, and a second call throws. No
 * listeners are wired here, so unbind removes none.
 */
package com.renrivik.learntibetan.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrivik.learntibetan.R;

public class CourseListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CourseListActivity target;

  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // Searches the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.courseRecyclerView, "field 'courseRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", FloatingSearchView.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // Precondition: unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.courseRecyclerView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
