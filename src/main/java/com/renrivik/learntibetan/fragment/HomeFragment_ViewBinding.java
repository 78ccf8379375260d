/*
 * Connects HomeFragment's annotated fields and click methods to views in its inflated layout. The
 * constructor finds each required view by id, assigns the five widget fields, and attaches
 * debounced listeners that call onMorePopular, onMoreNew and onSearch. It keeps the three clicked
 * views so unbind can detach their listeners. unbind nulls the fragment's fields and its own
 * references, and calling it a second time throws.
 */
package com.renrivik.learntibetan.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrivik.learntibetan.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private HomeFragment target;

  private View view7f0a0258;

  private View view7f0a0257;

  private View view7f0a0202;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present with the stated type; the quoted description names
    // the field in any failure.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.sectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.sectionRecyclerView, "field 'sectionRecyclerView'", RecyclerView.class);
    target.popularCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularCourseRecyclerView, "field 'popularCourseRecyclerView'", RecyclerView.class);
    target.newCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.newCourseRecyclerView, "field 'newCourseRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.textMorePopular, "method 'onMorePopular'");
    view7f0a0258 = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap does not open two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMorePopular();
      }
    });
    view = Utils.findRequiredView(source, R.id.textMoreNew, "method 'onMoreNew'");
    view7f0a0257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
    view7f0a0202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.sectionRecyclerView = null;
    target.popularCourseRecyclerView = null;
    target.newCourseRecyclerView = null;
    target.refreshLayout = null;

    // The listeners hold the fragment through target, so they are removed here along with the
    // stored views.
    view7f0a0258.setOnClickListener(null);
    view7f0a0258 = null;
    view7f0a0257.setOnClickListener(null);
    view7f0a0257 = null;
    view7f0a0202.setOnClickListener(null);
    view7f0a0202 = null;
  }
}
