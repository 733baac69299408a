package com.bravolin.greetingcardsmaker;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideHelper {
    private GlideHelper() {
    }

    /**
     * Requests tied to the activity's lifecycle.
     */
    public static RequestManager withFragment(Activity activity) {
        return Glide.with(activity);
    }
}
