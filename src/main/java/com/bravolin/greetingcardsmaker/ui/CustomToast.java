/*
 * Shows a long-duration toast built from a custom layout, with the message at 18 sp and the
 * app-wide typeface when one is set.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;

public class CustomToast {

    public static void showToast(final Context context, String message){
        Toast toast = new Toast(context);
        View customToast = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        RelativeLayout toastLayout = customToast.findViewById(R.id.rltToastView);
        TextView tvToastMsg = customToast.findViewById(R.id.textViewMsg);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's colorPrimaryDark attribute and uses the resource it points to as
        // the toast background.
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        toastLayout.setBackgroundResource(typedValue.resourceId);
        // When appFont is null, the layout's own typeface stays.
        if (AppController.appFont!=null)
            tvToastMsg.setTypeface(AppController.appFont);
        tvToastMsg.setTextSize(18F);
        tvToastMsg.setText(message);
        toast.setView(customToast);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
