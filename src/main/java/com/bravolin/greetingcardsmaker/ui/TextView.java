/*
 * An AppCompatTextView that, outside the layout editor, reads two custom attributes. fontAsset
 * names a font in the app assets, which is loaded once and then shared through a static map keyed
 * by path across all instances; htmlStyle adds strike-through. A font that cannot be created makes
 * the constructor throw FileNotFoundException.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravolin.greetingcardsmaker.R;

import java.io.FileNotFoundException;
import java.util.WeakHashMap;

public class TextView extends AppCompatTextView {
    private static final int HTML_STYLE_STRIKE_THROUGH = 0;
    /**
     * Keys are held weakly, so an entry can be dropped once no other reference to its path string
     * remains; the path is then loaded again.
     */
    private static WeakHashMap<String, Typeface> fontMap = new WeakHashMap<String, Typeface>();

    public TextView(Context context) throws FileNotFoundException {
        super(context);
        init(context, null, 0);
    }

    public TextView(Context context, AttributeSet attributeSet) throws FileNotFoundException {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public TextView(Context context, AttributeSet attributeSet, int defStyleAttr) throws FileNotFoundException {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, defStyleAttr);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) throws FileNotFoundException {
        Typeface typeface;
        // In the layout editor no attributes are read, so neither font nor strike-through is
        // applied.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FontTextView, defStyleAttr, 0);
            if (typedArray != null) {
                if (typedArray.hasValue(R.styleable.FontTextView_fontAsset)) {
                    // A font path inside the app assets.
                    String fontPath = typedArray.getString(R.styleable.FontTextView_fontAsset);
                    // A missing key or a null value both lead to loading the font from assets.
                    if (!fontMap.containsKey(fontPath) || fontMap.get(fontPath) == null) {
                        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                        if (typeface != null) {
                            fontMap.put(fontPath, typeface);
                        } else {
                            // A null typeface is not cached; the exception leaves the constructor.
                            throw new FileNotFoundException("Font file not found in asset : " + fontPath);
                        }
                    } else {
                        typeface = fontMap.get(fontPath);
                    }
                    setTypeface(typeface);
                }
                if (typedArray.hasValue(R.styleable.FontTextView_htmlStyle)) {
                    // The default of -1 never matches, so a value that cannot be read adds no
                    // flag.
                    int htmlStyle = typedArray.getInt(R.styleable.FontTextView_htmlStyle, -1);
                    // Only HTML_STYLE_STRIKE_THROUGH applies. The flag is OR-ed in so existing
                    // paint flags stay.
                    if (htmlStyle == HTML_STYLE_STRIKE_THROUGH) {
                        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
                // Recycled only after both attributes are read, since the TypedArray cannot be
                // used afterwards.
                typedArray.recycle();
            }
        }
    }
}
