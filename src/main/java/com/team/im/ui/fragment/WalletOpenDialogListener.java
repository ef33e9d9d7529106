/*
 * Confirm handler for a tip dialog on the mine screen: confirming opens OpenWalletActivity, then
 * closes the dialog this listener was built with.
 */
package com.team.im.ui.fragment;

import android.content.Intent;

import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.widget.TipDialog;

public final class WalletOpenDialogListener implements TipDialog.OnDialogClickListener {
    public final MineFragment fragment;
    public final TipDialog dialog;

    public WalletOpenDialogListener(MineFragment fragment, TipDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), OpenWalletActivity.class));
        // The dialog is closed after the new screen has been started, and only the dialog instance
        // passed to the constructor is dismissed.
        this.dialog.dismiss();
    }
}
