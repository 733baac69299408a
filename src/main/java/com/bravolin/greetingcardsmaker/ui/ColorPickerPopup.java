/*
 * A modal color dialog that reports the picked color through a Handler. The picker starts at the
 * given color. Ok sends a Message whose what is the caller's responseCode and whose arg1 is the
 * chosen color as an int, then dismisses the dialog. Cancel dismisses it without sending anything.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.design.Button;
import com.rarepebble.colorpicker.ColorPickerView;

public class ColorPickerPopup extends Dialog {

    TextView tvTitle;
    Button btnPositive;
    Button btnNeutral;
    Button btnNegative;
    ColorPickerView colorPickerView;

    public ColorPickerPopup(Context context, int color, final Handler returnHandler, final int responseCode) {
        super(context);

        setTitle(null);
        // The dialog is not cancelable, so back presses and outside touches leave it open, and
        // only the two visible buttons close it.
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.color_picker_popup, null);
        tvTitle = view.findViewById(R.id.tvPopupVideoTitle);
        btnPositive = view.findViewById(R.id.btnPopupPositive);
        btnNeutral = view.findViewById(R.id.btnPopupNeutral);
        btnNegative = view.findViewById(R.id.btnPopupNegative);

        colorPickerView = view.findViewById(R.id.colorPicker);
        colorPickerView.setColor(color);


        // INVISIBLE hides the third button but keeps its slot, so the other two stay where the
        // layout puts them.
        btnNegative.setVisibility(View.INVISIBLE);
        tvTitle.setText("Change Color");
        btnPositive.setText("Ok");
        btnNeutral.setText("Cancel");

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // A Handler that gets messages from more than one source can tell this reply apart
                // by what.
                message.what = responseCode;
                message.arg1 = colorPickerView.getColor();
                returnHandler.sendMessage(message);
                dismiss();
            }
        });
        btnNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is looked up at start and skipped when absent. When it exists, it gets the
        // fade animation style.
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        dialogWindow.setWindowAnimations(R.style.dialog_animation_fade);
    }


}
