/*
 * Hands a message to CustomToast.showToast for the given activity and adds nothing of its own.
 */
package com.bravolin.greetingcardsmaker.util;

import android.app.Activity;

import com.bravolin.greetingcardsmaker.ui.CustomToast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Activity activity, String message) {
        CustomToast.showToast(activity, message);
    }
}
