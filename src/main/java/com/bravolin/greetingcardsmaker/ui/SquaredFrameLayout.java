package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bravolin.greetingcardsmaker.R;

/**
 * Forces a square size. Attribute index 0 picks the side: 0 width, 1 height, 2 the smaller, 3 the
 * larger. It defaults to 0, and unknown values also use width.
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
        this.squareSizeBy = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so there is a measured width and height to square. Children keep the
        // sizes measured there.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeBy = this.squareSizeBy;
        if (sizeBy == 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else if (sizeBy == 1) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else if (sizeBy == 2) {
            // e.g. measured 300x500 gives 300x300; mode 3 would give 500x500.
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        } else if (this.squareSizeBy == 3) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(max, max);
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
