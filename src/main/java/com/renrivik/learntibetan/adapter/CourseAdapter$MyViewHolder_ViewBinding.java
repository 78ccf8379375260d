/*
 * Wires the six view fields of a course-row holder to child views of the row by id, and clears
 * them again on unbind. These lookups are optional, so a row layout without one of the ids leaves
 * that field null instead of throwing.
 */
package com.renrivik.learntibetan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrivik.learntibetan.R;

public class CourseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets this to null, which marks the bindings as cleared.
   */
  private CourseAdapter.MyViewHolder target;

  public CourseAdapter$MyViewHolder_ViewBinding(CourseAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The textSubTitle id (capital T) fills the textSubtitle field.
    target.textTitle = Utils.findOptionalViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textSubtitle = Utils.findOptionalViewAsType(source, R.id.textSubTitle, "field 'textSubtitle'", TextView.class);
    target.textEnd = Utils.findOptionalViewAsType(source, R.id.textEnd, "field 'textEnd'", TextView.class);
    target.textTag = Utils.findOptionalViewAsType(source, R.id.textTag, "field 'textTag'", TextView.class);
    target.textRefund = Utils.findOptionalViewAsType(source, R.id.textRefund, "field 'textRefund'", TextView.class);
    target.imgCover = Utils.findOptionalViewAsType(source, R.id.imgCover, "field 'imgCover'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textSubtitle = null;
    target.textEnd = null;
    target.textTag = null;
    target.textRefund = null;
    target.imgCover = null;
  }
}
