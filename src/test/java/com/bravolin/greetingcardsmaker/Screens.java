/*
 * Shared Robolectric helpers: start an activity from an intent, follow the activity a screen has
 * just launched, send taps to views and RecyclerView rows, and collect the visible texts. start
 * and tap both end with idle, so callers see the screen after Glide's loads and the posted
 * callbacks have run.
 */
package com.bravolin.greetingcardsmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/**
 * Test helpers: drive screens the way a user and the host do.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper while Glide's own threads finish their work. */
    public static void idle() {
        // Fifteen rounds of 50 ms of main looper time and 20 ms of real sleep, about 300 ms in
        // all, give background threads time to post results that the next round then runs.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent has to name one explicitly;
        // an unknown class name throws ClassNotFoundException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate and resume, then makes the window visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that from asked the host to start. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Takes the next started intent from the shadow, which also removes it from the queue; if
        // there is none it is null and start fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the target view's own space, with no meta keys held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, since obtain took the event from a shared pool.
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Taps the centre of the row. The row's x and y are relative to the list, which is the
        // space that dispatching to the list expects. A row that is not laid out gives null and
        // throws.
        tap(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
    }

    /** The texts on screen, depth first. */
    public static void texts(View view, List<String> out) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
