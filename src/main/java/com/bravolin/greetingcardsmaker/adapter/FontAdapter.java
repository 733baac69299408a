/*
 * Adapter for a font picker list, where each row previews one bundled font.
 */
package com.bravolin.greetingcardsmaker.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.bravolin.greetingcardsmaker.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of font asset paths such as "fonts/DejaVuSans.ttf", each showing the font's name in that
 * font.
 */
public class FontAdapter extends BaseQuickAdapter<String> {

    public FontAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView name = holder.getView(R.id.tvFontName);
        // Takes the text between the last slash and the last dot, so "fonts/DejaVuSans.ttf" gives
        // "DejaVuSans"; a path with no dot gives an end index of -1 and substring throws.
        name.setText(item.substring(item.lastIndexOf('/') + 1, item.lastIndexOf('.')));
        // A new Typeface is created from the asset on every bind, including rebinds of a recycled
        // row.
        name.setTypeface(Typeface.createFromAsset(name.getContext().getAssets(), item));
    }
}
