/*
 * List adapter that binds each category's title and icon into one row of the layout passed in.
 */
package com.bravolin.greetingcardsmaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.model.Categories;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter calls convert for each row it shows, with the recycled holder and the item at
 * that position.
 */
public class CategoryAdapter extends BaseQuickAdapter<Categories> {

    public CategoryAdapter(int layoutResId, List<Categories> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Categories item) {
        ((TextView) holder.getView(R.id.tvCategoryTitle)).setText(item.getTitle());
        ImageView icon = holder.getView(R.id.ivCategoryIcon);
        // Glide loads the icon reference for this view and shows R.drawable.error if the load
        // fails.
        Glide.with(icon).load(item.getIcon()).error(R.drawable.error).into(icon);
    }
}
