/*
 * Shows Course entries as list rows whose content depends on an integer display mode fixed at
 * construction. Mode 1 uses the item_course layout and any other mode uses item_course_h. convert
 * loads the cover with Picasso, sets the title, hides the refund label, then fills the remaining
 * views per mode. Modes 1 and 2 show learner count, price and tag, mode 3 shows learning progress,
 * and mode 4 hides the extra text and may expose a clickable refund label.
 */
package com.renrivik.learntibetan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.util.UserUtil;

public class CourseAdapter extends BaseQuickAdapter<Course, CourseAdapter.MyViewHolder> {
    /**
     * Display mode. The constructor reads it to pick a layout, and convert reads it on every row.
     */
    int type;
    Context context;

    public CourseAdapter(Context context, int type) {
        super((type == 1) ? R.layout.item_course : R.layout.item_course_h, null);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(MyViewHolder holder, Course data) {
        Picasso.get()
                .load(data.getCover())
                .into(holder.imgCover);
        holder.textTitle.setText(data.getName());
        // Hidden on every bind so a recycled row does not keep a refund label from an earlier
        // bind. Only mode 4 can show it again below.
        holder.textRefund.setVisibility(View.GONE);
        switch (type) {
            case 1:
            case 2:
                holder.textSubtitle.setText(data.getJoinNum() + "人在学");
                // 对价格进行处理
                if (Float.parseFloat(data.getPrice()) <= 0) {
                    // Price is a string. Zero or negative, such as "0" or "0.00", shows as free,
                    // while "29.9" becomes ¥29.9. A non-numeric price throws NumberFormatException
                    // from the parse above.
                    holder.textEnd.setText("免费学习");
                } else {
                    holder.textEnd.setText("¥" + data.getPrice());
                }
                // The tag label shows only for a non-null, non-empty tag. It is hidden otherwise
                // so a reused row drops an old tag.
                if (data.getTag() != null && !data.getTag().isEmpty()) {
                    holder.textTag.setText(data.getTag());
                    holder.textTag.setVisibility(View.VISIBLE);
                } else {
                    holder.textTag.setVisibility(View.GONE);
                }
                break;
            case 3:
                // learnIndex is zero-based, so "0" reads as lesson 1 (第1节). It must parse as an
                // integer or this throws.
                holder.textSubtitle.setText("学习至 第" + (Integer.parseInt(data.getLearnIndex()) + 1) + "节");
                holder.textTag.setVisibility(View.GONE);
                holder.textEnd.setVisibility(View.GONE);
                break;
            case 4:
                holder.textSubtitle.setVisibility(View.GONE);
                holder.textTag.setVisibility(View.GONE);
                holder.textEnd.setVisibility(View.GONE);
                // The refund label appears only when UserUtil allows it. Registering it as a child
                // click lets the adapter's item-child click listener receive taps on it.
                if (UserUtil.getInstance().showRefund()) {
                    holder.textRefund.setVisibility(View.VISIBLE);
                    holder.addOnClickListener(R.id.textRefund);
                }
                break;
        }
    }

    /**
     * Row holder whose fields ButterKnife.bind fills in the constructor, which must happen before
     * convert reads them.
     */
    class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textSubTitle)
        TextView textSubtitle;
        @BindView(R.id.textEnd)
        TextView textEnd;
        @BindView(R.id.textTag)
        TextView textTag;
        @BindView(R.id.textRefund)
        TextView textRefund;
        @BindView(R.id.imgCover)
        RoundedImageView imgCover;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
