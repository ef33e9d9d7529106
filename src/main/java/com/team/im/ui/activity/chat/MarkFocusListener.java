/*
 * Shows the mark field's clear button only while the field has focus and holds at least one
 * character. Otherwise the button is hidden with GONE, which also frees its layout space.
 */
package com.team.im.ui.activity.chat;

import android.view.View;

public final class MarkFocusListener implements View.OnFocusChangeListener {

    public final MarkActivity activity;

    public MarkFocusListener(MarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.clear.setVisibility(hasFocus && activity.mark.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
