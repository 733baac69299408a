// Stand-in for the rarepebble colour picker library, which no registry here serves: the members
// this app calls, written for it.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue runs left to right and brightness top to bottom over the upper part; the strip below shows
 * the chosen colour. A touch on the upper part picks the colour under the finger.
 */
public class ColorPickerView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint();
    private int color = Color.BLACK;

    public ColorPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private float pickerHeight() {
        return getHeight() * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = pickerHeight();
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, h, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), pickerHeight()));
        // Saturation is fixed at 1, and HSVToColor always gives full alpha, so a picked colour is
        // never pale or translucent. For example, a touch at half width on the top edge gives hue
        // 180, which is pure cyan. The library's picker also lets the user set saturation and
        // alpha.
        setColor(Color.HSVToColor(new float[]{360f * x / getWidth() % 360f, 1f, 1f - y / pickerHeight()}));
        return true;
    }
}
