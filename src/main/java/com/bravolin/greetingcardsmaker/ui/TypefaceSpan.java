/*
 * A text span that draws and measures its text with a Typeface loaded from an asset path. Loaded
 * faces are shared through a static LRU cache of 12 paths, so spans for the same path reuse one
 * Typeface.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class TypefaceSpan extends MetricAffectingSpan {
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);
    private Typeface mTypeface;

    public TypefaceSpan(Context context, String fontPath) {
        // On a cache miss the font is loaded through the application context's assets and cached;
        // a thirteenth path evicts the least recently used one.
        this.mTypeface = sTypefaceCache.get(fontPath);
        if (this.mTypeface == null) {
            this.mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPath);
            sTypefaceCache.put(fontPath, this.mTypeface);
        }
    }

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(this.mTypeface);
        // OR-ed in so existing flags stay.
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Measuring uses the same typeface and flag as drawing, so laid-out widths match the drawn
     * text.
     */
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(this.mTypeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
