/*
 * Shows Section entries in item_section rows, loading each icon through Picasso from the location
 * the section gives and setting its name. The adapter starts empty, and data arrives later through
 * the base adapter.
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
import com.squareup.picasso.Picasso;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.entity.Section;

public class SectionAdapter extends BaseQuickAdapter<Section, SectionAdapter.MyViewHolder> {
    Context context;

    public SectionAdapter(Context context) {
        super(R.layout.item_section, null);
        this.context = context;
    }

    @Override
    protected void convert(MyViewHolder holder, Section data) {
        Picasso.get()
                .load(data.getIcon())
                .into(holder.imgIcon);
        holder.textName.setText(data.getName());
    }

    /**
     * Holder whose two fields ButterKnife.bind fills in the constructor, and convert depends on
     * that having happened.
     */
    class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
