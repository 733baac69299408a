/*
 * Plain subclass of AppCompatButton for use in layouts.
 */
package com.bravolin.greetingcardsmaker.design;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Only the two-argument constructor exists, so this button can be inflated from XML but not built
 * in code from a context alone.
 */
public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
