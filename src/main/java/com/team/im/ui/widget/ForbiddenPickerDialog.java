package com.team.im.ui.widget;

/** Holds the mute-duration picker's listener type. */
public class ForbiddenPickerDialog {

    public interface OnPickListener {
        /** time: the picked duration in minutes. */
        void onPick(int time);
    }
}
