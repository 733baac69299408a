package com.bravolin.greetingcardsmaker;

/**
 * Attribute arrays of res/values/attrs.xml, read by index in the views that use them.
 */
public final class StyleableAttrs {
    /** Index 0: squareSizeBy. */
    public static final int[] squaredFrameLayout = R.styleable.SquaredFrameLayout;
    /** Index 0: fontAsset, index 1: htmlStyle. */
    public static final int[] textView = R.styleable.FontTextView;

    private StyleableAttrs() {
    }
}
