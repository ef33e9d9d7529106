package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.ForbiddenPickerDialog;

/**
 * Keeps the SettingForbiddenActivity for ForbiddenPickerDialog.OnPickListener and declares no
 * methods here.
 */
public final class ForbiddenPickerListener implements ForbiddenPickerDialog.OnPickListener {

    public final SettingForbiddenActivity activity;

    public ForbiddenPickerListener(SettingForbiddenActivity activity) {
        this.activity = activity;
    }
}
