/*
 * SeekBar subclass whose constructor installs its own change listener. That listener remembers the
 * last progress and passes the old and new values to one optional OnPositionChangeListener. A
 * caller that calls setOnSeekBarChangeListener replaces that listener, and the position reports
 * then stop.
 */
package com.bravolin.greetingcardsmaker.design;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over a range of whole values, reporting each change with its old and new position
 * (0 to 1 along the range) and value.
 */
public class Slider extends SeekBar {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }

    private OnPositionChangeListener listener;
    /**
     * Last reported progress, used as the old value of the next report; it starts at the progress
     * set from the XML attributes.
     */
    private int value;

    public Slider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        value = getProgress();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int oldValue = value;
                value = progress;
                if (listener != null) {
                    // Every change is reported, including ones made in code by setProgress;
                    // fromUser tells the two kinds apart.
                    listener.onPositionChanged(Slider.this, fromUser, position(oldValue), position(progress), oldValue, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Maps a value to 0..1 along the range: with min 10 and max 20, 15 gives 0.5. When max equals
     * min the float division by zero gives NaN or infinity.
     */
    private float position(int value) {
        return (value - getMin()) / (float) (getMax() - getMin());
    }

    /**
     * Max is set before min, so a new min above the old max is not clamped against the stale max.
     */
    public void setValueRange(int min, int max, boolean animation) {
        setMax(max);
        setMin(min);
    }

    public void setValue(float value, boolean animation) {
        // Rounds to the nearest whole progress, so 3.5 becomes 4; the progress bar then clamps it
        // into the range.
        setProgress(Math.round(value), animation);
    }

    public int getValue() {
        return getProgress();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }
}
