/*
 * When a stroke is set, the text is drawn twice: first as an outline in the stroke colour, then
 * filled in the normal colour on top. The shadow methods map onto the shadow layer of the parent
 * class, so only one shadow exists at a time. TextView here is the class of that name in this
 * package, not android.widget.TextView.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.io.FileNotFoundException;

/**
 * A text view with a stroke around its letters and one outer shadow. The shadow is the view's own
 * shadow layer; the stroke is drawn in a first pass under the filled text.
 */
public class MagicTextView extends TextView {
    /**
     * A width of 0 or below skips the outline pass.
     */
    private float strokeWidth;
    private int strokeColor;
    /**
     * Set while the stroke pass swaps the text colour, so that the swap does not ask for another
     * draw.
     */
    private boolean frozen;

    public MagicTextView(Context context) throws FileNotFoundException {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attributeSet) throws FileNotFoundException {
        super(context, attributeSet);
    }

    /**
     * Redraws at once; a width of 0 turns the outline off.
     */
    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Replaces the outer shadow; a radius of 0 draws none.
     */
    public void addOuterShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearOuterShadows() {
        setShadowLayer(0, 0, 0, 0);
    }

    public float getRadius() {
        return getShadowRadius();
    }

    public float getDx() {
        return getShadowDx();
    }

    public float getDy() {
        return getShadowDy();
    }

    public int getColor() {
        return getShadowColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Without this flag, the two setTextColor calls below would schedule another draw from
            // inside this one, so the view would redraw every frame.
            frozen = true;
            int textColor = getCurrentTextColor();
            // The shared paint is changed in place, so its style has to go back to FILL before the
            // fill pass.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            // Outline pass: in STROKE style each glyph is traced with a round-joined line
            // strokeWidth wide, half of it outside the letter, so that half stays visible around
            // the fill. The shadow layer applies to this pass too.
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            frozen = false;
        }
        // Fill pass, drawn last so it covers the inner half of the stroke; without a stroke it is
        // the only pass.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
