/*
 * Spinner view whose show and hide play the platform's fade animations.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

/**
 * A spinning indicator that fades in and out.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The fade-in starts just before the view becomes visible.
     */
    public void smoothToShow() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        // Visibility changes right after the fade-out starts, so layout treats the view as gone at
        // once.
        setVisibility(GONE);
    }
}
