/*
 * Static helpers for activities: a connectivity check that also shows a toast, finishing with the
 * slide transition, and a readable device name.
 */
package com.bravolin.greetingcardsmaker.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.bravolin.greetingcardsmaker.R;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Callers drop the result, so a missing connection is also told with a toast.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static void finishWithAnimation(Activity activity) {
        // The transition override has to follow finish (or startActivity) to apply to that change.
        activity.finish();
        overrideTransition(activity, false);
    }

    /**
     * Forward slides the new screen in from the right; back plays the same slides reversed.
     */
    public static void overrideTransition(Activity activity, boolean forward) {
        if (forward) {
            activity.overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        } else {
            activity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 7", without repeating a manufacturer that the
     * model already starts with.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison ignores case in the default locale: manufacturer "Acme" with model "acme
        // X1" gives "acme X1", and with model "X1" gives "Acme X1".
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : manufacturer + " " + model;
    }
}
