/*
 * Connects a MeFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and wires the logout, delete and login areas to the
 * fragment's handlers through debouncing click listeners. unbind reverses this once by clearing
 * the fields and detaching the listeners; a second call throws.
 */
package com.renrivik.learntibetan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrivik.learntibetan.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The clicked views are kept here, apart from the fragment fields, so unbind can still remove
   * their listeners after it clears those fields.
   */
  private View logoutClickedView;

  private View deleteClickedView;

  private View loginClickedView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.functionRecyclerView = Utils.findRequiredViewAsType(source, R.id.functionRecyclerView, "field 'functionRecyclerView'", RecyclerView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.textLogin, "field 'textLogin'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.llLogged = Utils.findRequiredViewAsType(source, R.id.llLogged, "field 'llLogged'", LinearLayout.class);
    // findRequiredView fails with an error naming the field and method if source has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.textLogout, "field 'textLogout' and method 'onLogoutClick'");
    target.textLogout = Utils.castView(view, R.id.textLogout, "field 'textLogout'", TextView.class);
    logoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textDelete, "field 'textDelete' and method 'onDeleteClick'");
    target.textDelete = Utils.castView(view, R.id.textDelete, "field 'textDelete'", TextView.class);
    deleteClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // MeFragment has no field for the login area, only a click handler. This view is therefore
    // held only in loginClickedView.
    view = Utils.findRequiredView(source, R.id.loginView, "method 'onLoginClick'");
    loginClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionRecyclerView = null;
    target.imgAvatar = null;
    target.textLogin = null;
    target.textName = null;
    target.llLogged = null;
    target.textLogout = null;
    target.textDelete = null;

    logoutClickedView.setOnClickListener(null);
    logoutClickedView = null;
    deleteClickedView.setOnClickListener(null);
    deleteClickedView = null;
    loginClickedView.setOnClickListener(null);
    loginClickedView = null;
  }
}
