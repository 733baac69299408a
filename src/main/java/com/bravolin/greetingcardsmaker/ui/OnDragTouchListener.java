/*
 * Drag handler. On finger down it records the offset between the view's position and the finger in
 * screen coordinates. On each move it places the view at finger plus offset, clamped to parent's
 * width and height.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with the finger, kept inside the bounds of parent (the view's parent, or a sibling
 * that fills it).
 */
public class OnDragTouchListener implements View.OnTouchListener {
    private final View view;
    private final View parent;
    private float dx, dy;

    public OnDragTouchListener(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates keep the offset valid while the view moves under the finger:
                // a view at x 100 with the finger at 250 gives dx -150.
                dx = view.getX() - event.getRawX();
                dy = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(clamp(event.getRawX() + dx, parent.getWidth() - view.getWidth()));
                view.setY(clamp(event.getRawY() + dy, parent.getHeight() - view.getHeight()));
                break;
        }
        // Every event is consumed, including the down, so the move events keep arriving.
        return true;
    }

    private static float clamp(float value, int max) {
        // If the view is larger than parent, max is negative and the result is 0.
        return Math.max(0, Math.min(value, max));
    }
}
