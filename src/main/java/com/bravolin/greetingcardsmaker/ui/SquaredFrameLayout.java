/*
 * Measures the layout normally and then replaces the measured size with one square side, chosen by
 * the squareSizeBy value read once when the view is built. The one-argument constructor passes a
 * null attribute set, so obtainStyledAttributes gives no value and the width rule applies.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bravolin.greetingcardsmaker.R;

/**
 * Forces a square size. The squareSizeBy attribute picks the side: width, height, the smaller or
 * the larger. It defaults to width, and unknown values also use width.
 */
public class SquaredFrameLayout extends FrameLayout {
    private static final int SQUARE_SIZE_BY_HEIGHT = 1;
    private static final int SQUARE_SIZE_BY_MAXIMUM = 3;
    private static final int SQUARE_SIZE_BY_MINIMUM = 2;
    private static final int SQUARE_SIZE_BY_WIDTH = 0;
    private int squareSizeBy;

    public SquaredFrameLayout(Context context) {
        this(context, null);
    }

    public SquaredFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public SquaredFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SquaredFrameLayout);
        // The TypedArray is recycled right after this single read, as the framework requires.
        this.squareSizeBy = typedArray.getInt(R.styleable.SquaredFrameLayout_squareSizeBy, SQUARE_SIZE_BY_WIDTH);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight are valid; children
        // stay measured against the original specs, not the square side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (squareSizeBy == SQUARE_SIZE_BY_WIDTH) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else if (squareSizeBy == SQUARE_SIZE_BY_HEIGHT) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else if (squareSizeBy == SQUARE_SIZE_BY_MINIMUM) {
            // e.g. measured 300x500 gives 300x300; SQUARE_SIZE_BY_MAXIMUM would give 500x500.
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        } else if (squareSizeBy == SQUARE_SIZE_BY_MAXIMUM) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(max, max);
        } else {
            // Any squareSizeBy value other than 0 to 3 ends here.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
