/*
 * TipDialog confirm callback that starts RechargeActivity from ConfirmationOrderActivity. It does
 * not wait for a result or dismiss a dialog, so the order screen stays where it was for when the
 * user returns.
 */
package com.team.im.ui.activity.market;

import android.content.Intent;

import com.team.im.ui.activity.center.RechargeActivity;
import com.team.im.ui.widget.TipDialog;

/** The "充值" answer to the low-balance prompt: opens the recharge screen. */
public final class ConfirmDialogListener implements TipDialog.OnDialogClickListener {
    public final ConfirmationOrderActivity activity;

    public ConfirmDialogListener(ConfirmationOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }
}
