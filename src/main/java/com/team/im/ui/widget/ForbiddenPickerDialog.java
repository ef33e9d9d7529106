package com.team.im.ui.widget;

/** Holds the mute-duration picker's listener type, which asks nothing yet. */
public class ForbiddenPickerDialog {

    public interface OnPickListener {
    }
}
