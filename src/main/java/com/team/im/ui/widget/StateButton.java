/*
 * Each setter stores its colour and rebuilds a two-state background, so the last call holds both
 * colours.
 */
package com.team.im.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button with one background colour when pressed and another otherwise. */
public class StateButton extends Button {
    /**
     * Both colours start at 0, fully transparent, until set.
     */
    private int normalColor;
    private int pressedColor;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalBackgroundColor(int color) {
        normalColor = color;
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedColor = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        setBackground(background);
    }
}
