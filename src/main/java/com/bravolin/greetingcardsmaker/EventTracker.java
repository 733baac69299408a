/*
 * Singleton that turns an event name and alternating key/value strings into one info line under
 * the EventTracker tag.
 */
package com.bravolin.greetingcardsmaker;

import android.content.Context;
import android.util.Log;

/**
 * Writes app events to the log: the event name followed by its key/value pairs.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;

    private EventTracker() {
    }

    /**
     * Creates the single instance on first use; synchronized so two threads cannot create two of
     * them. The context is not used.
     */
    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * keyValues alternate key and value.
     */
    public void logEvent(String event, String... keyValues) {
        StringBuilder line = new StringBuilder(event);
        // Stops at the last complete pair, so a trailing key without a value is dropped: ("open",
        // "a", "1", "b") logs "open a=1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i(TAG, line.toString());
    }
}
