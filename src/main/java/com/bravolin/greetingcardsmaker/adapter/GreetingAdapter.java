/*
 * Grid adapter that loads each greeting's thumbnail URL into the image of its row.
 */
package com.bravolin.greetingcardsmaker.adapter;

import android.widget.ImageView;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.model.Greetings;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Square thumbnails: the row is a SquaredFrameLayout sized by its width.
 */
public class GreetingAdapter extends BaseQuickAdapter<Greetings> {

    public GreetingAdapter(int layoutResId, List<Greetings> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Greetings item) {
        ImageView thumb = holder.getView(R.id.ivGreetingThumb);
        // Shows the animated progress drawable while Glide fetches thumburl and R.drawable.error
        // if the fetch fails; a recycled row's image view takes the new request in place of the
        // old one.
        Glide.with(thumb).load(item.getThumburl()).placeholder(R.drawable.progress_animation).error(R.drawable.error).into(thumb);
    }
}
