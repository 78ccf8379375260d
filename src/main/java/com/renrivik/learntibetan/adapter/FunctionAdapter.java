/*
 * Renders FunctionItem entries as item_me rows: an icon from a resource id, a title, and a
 * subtitle line that appears only when there is subtitle text. The adapter starts with no data,
 * and items are supplied later through the base adapter.
 */
package com.renrivik.learntibetan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.entity.FunctionItem;

public class FunctionAdapter extends BaseQuickAdapter<FunctionItem, FunctionAdapter.MyViewHolder> {
    Context context;

    public FunctionAdapter(Context context) {
        super(R.layout.item_me, null);
        this.context = context;
    }

    @Override
    protected void convert(MyViewHolder holder, FunctionItem data) {
        holder.imgIcon.setImageResource(data.getIcon());
        holder.textTitle.setText(data.getTitle());
        // An empty subtitle collapses the view with GONE so the row shrinks, and a null subtitle
        // would throw here. Visibility is set in both branches because recycled rows keep their
        // previous state.
        if (!data.getSubTitle().equals("")) {
            holder.textSubTitle.setVisibility(View.VISIBLE);
            holder.textSubTitle.setText(data.getSubTitle());
        } else {
            holder.textSubTitle.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textSubTitle)
        TextView textSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
