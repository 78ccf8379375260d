/*
 * Displays News entries in item_news rows. Picasso fetches the cover image asynchronously into the
 * rounded image view, while the title and info text are set directly. The adapter is created with
 * no data and filled through the base adapter.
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
import com.renrivik.learntibetan.entity.News;

public class NewsAdapter extends BaseQuickAdapter<News, NewsAdapter.MyViewHolder> {
    Context context;

    public NewsAdapter(Context context){
        super(R.layout.item_news, null);
        this.context = context;
    }

    @Override
    protected void convert(MyViewHolder holder, News data) {
        // Picasso cancels any earlier request aimed at the same view, so a recycled row does not
        // end up with a previous item's cover.
        Picasso.get()
                .load(data.getCover())
                .into(holder.imgCover);
        holder.textTitle.setText(data.getTitle());
        holder.textSubtitle.setText(data.getInfo());
    }

    class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textSubTitle)
        TextView textSubtitle;
        @BindView(R.id.imgCover)
        RoundedImageView imgCover;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
