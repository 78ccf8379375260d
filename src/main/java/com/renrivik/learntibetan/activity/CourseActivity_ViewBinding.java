/*
 * Binds the view fields of CourseActivity by looking up each required view inside a source view
 * and casting it to the field's type. It also wires four of those views to handlers on the
 * activity: a long press on textAttach calls onCopy, and taps on imgBack, btnBuy and btnKefu call
 * onBackClick, onBuyClick and onKefu. Each view that carries a listener is kept in its own field,
 * because unbind nulls the activity's fields before it detaches the listeners. unbind may run only
 * once; it clears target first, then every bound field, then every listener.
 */
package com.renrivik.learntibetan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.renrivik.learntibetan.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind; null afterwards marks the bindings as cleared, so
   * a second unbind throws.
   */
  private CourseActivity target;

  /**
   * textAttach, kept so unbind can still remove its long-click listener after target.textAttach
   * has been nulled.
   */
  private View view7f0a024b;

  /**
   * imgBack, kept so unbind can remove its click listener.
   */
  private View view7f0a0140;

  /**
   * btnBuy, kept so unbind can remove its click listener.
   */
  private View view7f0a0086;

  /**
   * btnKefu, kept so unbind can remove its click listener.
   */
  private View view7f0a0087;

  public CourseActivity_ViewBinding(CourseActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field, so a layout change fails here at binding time rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", FrameLayout.class);
    target.tabInfo = Utils.findRequiredViewAsType(source, R.id.tabInfo, "field 'tabInfo'", LinearLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NormalGSYVideoPlayer.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.lessonRecyclerView = Utils.findRequiredViewAsType(source, R.id.lessonRecyclerView, "field 'lessonRecyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.textOldPrice = Utils.findRequiredViewAsType(source, R.id.textOldPrice, "field 'textOldPrice'", TextView.class);
    target.textCnt = Utils.findRequiredViewAsType(source, R.id.textCnt, "field 'textCnt'", TextView.class);
    target.textLength = Utils.findRequiredViewAsType(source, R.id.textLength, "field 'textLength'", TextView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.textAuthor, "field 'textAuthor'", TextView.class);
    // Views that also get a handler are fetched untyped first, so the same reference can be cast
    // into the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.textAttach, "field 'textAttach' and method 'onCopy'");
    target.textAttach = Utils.castView(view, R.id.textAttach, "field 'textAttach'", TextView.class);
    view7f0a024b = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onCopy();
        // Returning true consumes the long press, so no ordinary click is delivered after onCopy.
        return true;
      }
    });
    target.textDetail = Utils.findRequiredViewAsType(source, R.id.textDetail, "field 'textDetail'", HtmlTextView.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleRefund = Utils.findRequiredViewAsType(source, R.id.titleRefund, "field 'titleRefund'", TextView.class);
    target.textRefund = Utils.findRequiredViewAsType(source, R.id.textRefund, "field 'textRefund'", TextView.class);
    target.titleAttach = Utils.findRequiredViewAsType(source, R.id.titleAttach, "field 'titleAttach'", TextView.class);
    target.titleList = Utils.findRequiredViewAsType(source, R.id.titleList, "field 'titleList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a0140 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onBuyClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", LinearLayout.class);
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    target.textBuy = Utils.findRequiredViewAsType(source, R.id.textBuy, "field 'textBuy'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.textDiscount = Utils.findRequiredViewAsType(source, R.id.textDiscount, "field 'textDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnKefu, "field 'btnKefu' and method 'onKefu'");
    target.btnKefu = Utils.castView(view, R.id.btnKefu, "field 'btnKefu'", ImageView.class);
    view7f0a0087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKefu();
      }
    });
  }

  @Override
  public void unbind() {
    CourseActivity target = this.target;
    // Precondition: unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not touch them once unbind
    // has run.
    target.scrollView = null;
    target.coverView = null;
    target.tabInfo = null;
    target.videoPlayer = null;
    target.imgCover = null;
    target.tabLayout = null;
    target.lessonRecyclerView = null;
    target.textTitle = null;
    target.textPrice = null;
    target.textOldPrice = null;
    target.textCnt = null;
    target.textLength = null;
    target.textAuthor = null;
    target.textAttach = null;
    target.textDetail = null;
    target.titleInfo = null;
    target.titleRefund = null;
    target.textRefund = null;
    target.titleAttach = null;
    target.titleList = null;
    target.imgBack = null;
    target.btnBuy = null;
    target.textBuy = null;
    target.llDiscount = null;
    target.textDiscount = null;
    target.btnKefu = null;

    // The stored references are used here because the matching target fields were already set to
    // null above.
    view7f0a024b.setOnLongClickListener(null);
    view7f0a024b = null;
    view7f0a0140.setOnClickListener(null);
    view7f0a0140 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
  }
}
