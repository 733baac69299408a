/*
 * An undecorated, non-cancelable dialog edits the text, colour, stroke and outer shadow of a
 * passed MagicTextView, while a second MagicTextView in the inflated layout shows a live preview.
 * The constructor finds the widgets, copies the passed view's state into the preview, field and
 * sliders, and only then wires the listeners. Colour choices come back asynchronously: each
 * ColorPickerPopup gets this dialog's own handler and a request code, and handleMessage applies
 * msg.arg1 to the preview. On OK with non-empty text the preview settings are written to the
 * passed view and baseHandler is sent dialogResponseCode; Cancel only dismisses.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.design.Slider;
import com.bravolin.greetingcardsmaker.util.ToastUtil;

public class MessageEditerDialog extends Dialog {

    public static String title;
    AppCompatEditText etMessage;
    /**
     * Their getValue results are read again on every shadow change and on OK, so the sliders hold
     * the current stroke width and shadow geometry.
     */
    Slider slShadowDx, slShadowRadius, slShadowDy, slStrokeSize;
    android.widget.TextView tvOk, tvCancel, tvTextColor, ivStrokeColor, ivShadowColor;
    MagicTextView tvMessageView, tvMessage; //Passed magictextview.
    /**
     * Used as msg.what for the picker replies; they must stay distinct because handleMessage tests
     * them in this order.
     */
    int textColorHandlerCode = 0, strokeColorHandlerCode = 1, shadowColorHandlerCode = 2;
    int dialogResponseCode; //HandlerResponseCode when text dialog will dismissed.
    Activity activity;
    Handler baseHandler; //Handler notified with dialogResponseCode when the text is confirmed.

    /**
     * Stroke and shadow colours live in these fields, while the text colour is read back from the
     * preview; initValues replaces the defaults when the passed view has non-zero colours.
     */
    int strokeColor = Color.GREEN;
    int shadowColor = Color.BLUE;

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the dialog.
     * msg.what picks the target and msg.arg1 carries the picked colour; an unknown code returns
     * before invalidate.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == textColorHandlerCode) {
                tvMessageView.setTextColor(msg.arg1);
            } else if (msg.what == strokeColorHandlerCode) {
                strokeColor = msg.arg1;
                Log.e("tag", "Strock Size " + slStrokeSize.getValue());
                // The stroke is set again with the current slider width, so changing the colour
                // keeps the width.
                tvMessageView.setStroke(slStrokeSize.getValue(), strokeColor);
            } else if (msg.what == shadowColorHandlerCode) {
                shadowColor = msg.arg1;
                // Here and in the three shadow slider listeners, clearOuterShadows comes before
                // addOuterShadow, and the shadow is rebuilt from all three slider values plus
                // shadowColor.
                tvMessageView.clearOuterShadows();
                tvMessageView.addOuterShadow(slShadowRadius.getValue(), slShadowDx.getValue(), slShadowDy.getValue(), shadowColor);
            } else {
                return;
            }
            tvMessageView.invalidate();
        }
    };

    /**
     * handler and dialogResponseCode are kept only for the OK notification; colour replies use the
     * inner handler.
     */
    public MessageEditerDialog(Activity activity, MagicTextView magicTextView, Handler handler, int dialogResponseCode) {
        super(activity);

        setTitle(null);
        // Back key and outside taps do not close the dialog; only the OK and Cancel buttons call
        // dismiss.
        setCancelable(false);

        this.baseHandler = handler;
        this.tvMessage = magicTextView;
        this.activity = activity;
        this.dialogResponseCode = dialogResponseCode;

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        // The activity's visible display frame gives the width the dialog can use; at 1080 px wide
        // the layout's minimum width becomes 972.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        View view = LayoutInflater.from(activity).inflate(R.layout.textdialog, null);
        view.setMinimumWidth((int) (rectangle.width() * 0.9f));

        // The order matters: widget references must exist before initValues reads them, and
        // initValues runs before any listener is bound, so filling the field and sliders triggers
        // no handler.
        setWidgetReferences(view);
        initValues();
        bindWidgetEventHandler();

        setContentView(view);
    }

    private void bindWidgetEventHandler() {
        etMessage.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // An empty field shows the same placeholder as initValues, so the preview is never
            // blank; the placeholder is never copied to the passed view.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (etMessage.getText().toString().isEmpty()) {
                    tvMessageView.setText("Your Text Here");
                } else {
                    tvMessageView.setText(etMessage.getText().toString());
                }
            }
        });

        tvTextColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker starts from the preview's current text colour and answers through
                // this dialog's handler with textColorHandlerCode.
                ColorPickerPopup colorPickerPopup = new ColorPickerPopup(activity, tvMessageView.getCurrentTextColor(), handler, textColorHandlerCode);
                colorPickerPopup.show();
            }
        });

        ivStrokeColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerPopup colorPickerPopup = new ColorPickerPopup(activity, strokeColor, handler, strokeColorHandlerCode);
                colorPickerPopup.show();
            }
        });

        ivShadowColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerPopup colorPickerPopup = new ColorPickerPopup(activity, shadowColor, handler, shadowColorHandlerCode);
                colorPickerPopup.show();
            }
        });

        slStrokeSize.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition, float newPosition, int oldValue, int newValue) {
                // newValue is the slider's int value; the colour comes from the strokeColor field
                // so a picked colour is kept.
                tvMessageView.setStroke(newValue, strokeColor);
                tvMessageView.invalidate();
            }
        });

        slShadowRadius.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition, float newPosition, int oldValue, int newValue) {
                tvMessageView.clearOuterShadows();
                tvMessageView.addOuterShadow(newValue, slShadowDx.getValue(), slShadowDy.getValue(), shadowColor);
                tvMessageView.invalidate();
            }
        });

        slShadowDx.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition, float newPosition, int oldValue, int newValue) {
                tvMessageView.clearOuterShadows();
                tvMessageView.addOuterShadow(slShadowRadius.getValue(), newValue, slShadowDy.getValue(), shadowColor);
                tvMessageView.invalidate();
            }
        });

        slShadowDy.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition, float newPosition, int oldValue, int newValue) {
                tvMessageView.clearOuterShadows();
                tvMessageView.addOuterShadow(slShadowRadius.getValue(), slShadowDx.getValue(), newValue, shadowColor);
                tvMessageView.invalidate();
            }
        });

        // Dismisses without touching tvMessage or baseHandler, so the passed view keeps its old
        // look.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Empty text keeps the dialog open and shows a toast instead.
                if (!etMessage.getText().toString().isEmpty()) {
                    dismiss();

                    // Copies color, text, stroke and shadow from the preview and sliders to the
                    // passed view, clearing its old shadow first, then notifies the caller through
                    // baseHandler with dialogResponseCode.
                    tvMessage.setTextColor(tvMessageView.getCurrentTextColor());
                    tvMessage.setText(etMessage.getText().toString());
                    tvMessage.setStroke(slStrokeSize.getValue(), strokeColor);
                    tvMessage.clearOuterShadows();
                    tvMessage.addOuterShadow(slShadowRadius.getValue(), slShadowDx.getValue(), slShadowDy.getValue(), shadowColor);

                    // Sent after tvMessage is updated, so the caller's handler sees the new text
                    // and style.
                    baseHandler.sendEmptyMessage(dialogResponseCode);
                } else {
                    ToastUtil.showToast(activity, "Please enter your text.");
                }
            }
        });
    }

    /**
     * Mirrors the passed view into the editor: typeface and text into the field, colours, stroke,
     * shadow and text into the preview, and stroke and shadow values into the sliders.
     */
    private void initValues() {
        etMessage.setTypeface(tvMessage.getTypeface());
        etMessage.setText(tvMessage.getText());

        // getTextColors copies the whole colour state list, not only the current colour.
        tvMessageView.setTextColor(tvMessage.getTextColors());
        tvMessageView.setTypeface(tvMessage.getTypeface());
        tvMessageView.setStroke(tvMessage.getStrokeWidth(), tvMessage.getStrokeColor());
        tvMessageView.addOuterShadow(tvMessage.getRadius(), tvMessage.getDx(), tvMessage.getDy(), tvMessage.getColor());
        // Text that already has stroke and shadow colours keeps them; a new text starts with the
        // green and blue defaults.
        if (tvMessage.getStrokeColor() != 0) {
            strokeColor = tvMessage.getStrokeColor();
        }
        if (tvMessage.getColor() != 0) {
            shadowColor = tvMessage.getColor();
        }
        if (tvMessage.getText().toString().isEmpty()) {
            tvMessageView.setText("Your Text Here");
        } else {
            tvMessageView.setText(tvMessage.getText().toString());
        }

        // Stroke widths under 1 set the slider to 0.
        slStrokeSize.setValue(tvMessage.getStrokeWidth() >= 1 ? tvMessage.getStrokeWidth() : 0, true);
        slShadowRadius.setValue(tvMessage.getRadius(), true);
        slShadowDx.setValue(tvMessage.getDx(), true);
        slShadowDy.setValue(tvMessage.getDy(), true);

        // Puts the cursor after the last character of the loaded text.
        etMessage.setSelection(etMessage.getText().toString().length());
    }

    /**
     * All ids belong to R.layout.textdialog; this must run before initValues and
     * bindWidgetEventHandler, which use every field set here.
     */
    private void setWidgetReferences(View view) {
        etMessage = view.findViewById(R.id.text);
        tvTextColor = view.findViewById(R.id.ivTextDialogTextColor);
        ivStrokeColor = view.findViewById(R.id.ivTextDialogStrokeColor);
        ivShadowColor = view.findViewById(R.id.ivTextDialogShadowColor);
        tvCancel = view.findViewById(R.id.cancel);
        tvOk = view.findViewById(R.id.ok);
        tvMessageView = view.findViewById(R.id.tvMagicalTextView);
        slStrokeSize = view.findViewById(R.id.slAdjustStrokeSize);
        slShadowRadius = view.findViewById(R.id.slTextDialogShadowRadius);
        slShadowDx = view.findViewById(R.id.slTextDialogShadowDx);
        slShadowDy = view.findViewById(R.id.slTextDialogShadowDy);
    }

    public void onStart() {
        super.onStart();
        // Returns early when there is no window, since both calls below need it.
        if (getWindow() == null) {
            return;
        }
        getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        // Only the inflated layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
