/*
 * Binds a section row's name text and icon views to its holder by id, and clears both on unbind.
 * The lookups are required, so a missing id throws while the holder is built.
 */
package com.renrivik.learntibetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrivik.learntibetan.R;

public class SectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SectionAdapter.MyViewHolder target;

  public SectionAdapter$MyViewHolder_ViewBinding(SectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionAdapter.MyViewHolder target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.imgIcon = null;
  }
}
