/*
 * Answers the forbidden-duration picker by closing its activity with RESULT_OK, so the caller that
 * started it receives the picked value in onActivityResult.
 */
package com.team.im.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;

import com.team.im.ui.widget.ForbiddenPickerDialog;

/**
 * Returns the duration picked on the SettingForbiddenActivity as its result "time".
 */
public final class ForbiddenPickerListener implements ForbiddenPickerDialog.OnPickListener {

    public final SettingForbiddenActivity activity;

    public ForbiddenPickerListener(SettingForbiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int time) {
        // The result must be set before finish so it is delivered with the closing activity. The
        // extra is an int, so the caller reads it with getIntExtra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("time", time));
        activity.finish();
    }
}
