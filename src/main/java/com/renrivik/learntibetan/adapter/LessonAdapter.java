/*
 * Lists Lesson entries with a number, title and free marker, and highlights the lesson whose id
 * equals currentLessonId. Callers set that id through setCurrentLessonId. Rows pick up the new
 * value only when they are bound again, so the list must be refreshed for the highlight to move.
 */
package com.renrivik.learntibetan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.entity.Lesson;

public class LessonAdapter extends BaseQuickAdapter<Lesson, LessonAdapter.MyViewHolder> {
    Context context;
    String currentLessonId;

    public LessonAdapter(Context context) {
        super(R.layout.item_lesson, null);
        this.context = context;
        // Starts at "-1" so no lesson is highlighted before a current one is set, as long as no
        // lesson has that id.
        currentLessonId = "-1";
    }

    public void setCurrentLessonId(String currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    @Override
    protected void convert(MyViewHolder holder, Lesson data) {
        if (data.getId().equals(currentLessonId)) {
            holder.imgPlay.setImageDrawable(context.getDrawable(R.drawable.icon_playing));
            holder.textTitle.setTextColor(Color.parseColor("#db7070"));
        } else {
            holder.imgPlay.setImageDrawable(context.getDrawable(R.drawable.icon_play));
            holder.textTitle.setTextColor(context.getResources().getColor(R.color.title));
        }
        // The addition runs before the concatenation, so position 0 with the name Greetings shows
        // "1. Greetings".
        holder.textTitle.setText(holder.getAdapterPosition() + 1 + ". " + data.getName());
        // The free flag is the string "1". Any other value hides the label with INVISIBLE, which
        // keeps its space in the layout, and a null flag throws.
        if (data.getFree().equals("1")) {
            holder.textFree.setVisibility(View.VISIBLE);
        } else {
            holder.textFree.setVisibility(View.INVISIBLE);
        }

    }

    class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.imgPlay)
        ImageView imgPlay;
        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textFree)
        TextView textFree;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
