package com.team.im.ui.widget;

import android.view.View;

/** The voice button: switches the input between typing and hold-to-talk. */
public class VoiceButtonListener implements View.OnClickListener {
    private final InputPopup inputPopup;

    public VoiceButtonListener(InputPopup inputPopup) {
        this.inputPopup = inputPopup;
    }

    @Override
    public void onClick(View v) {
        inputPopup.toggleVoice();
    }
}
