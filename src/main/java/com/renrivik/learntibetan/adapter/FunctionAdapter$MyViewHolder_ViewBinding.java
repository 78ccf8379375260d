/*
 * Binds the three view fields of a function-row holder to child views of the row by id, and clears
 * them on unbind. Required lookups throw if the row layout lacks any of these ids, so a layout
 * mismatch fails when the holder is created rather than later.
 */
package com.renrivik.learntibetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrivik.learntibetan.R;

public class FunctionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FunctionAdapter.MyViewHolder target;

  public FunctionAdapter$MyViewHolder_ViewBinding(FunctionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.textSubTitle, "field 'textSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FunctionAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind, since the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.textTitle = null;
    target.textSubTitle = null;
  }
}
