/*
 * Attaches the play icon, title and free-label views of a lesson row to its holder by id, and
 * releases them on unbind. Each lookup is required, so an absent id throws at bind time.
 */
package com.renrivik.learntibetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrivik.learntibetan.R;

public class LessonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LessonAdapter.MyViewHolder target;

  public LessonAdapter$MyViewHolder_ViewBinding(LessonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textFree = Utils.findRequiredViewAsType(source, R.id.textFree, "field 'textFree'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonAdapter.MyViewHolder target = this.target;
    // Unbinding twice is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.textTitle = null;
    target.textFree = null;
  }
}
