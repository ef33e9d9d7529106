package com.team.im.ui.activity.center;

import com.team.im.ui.widget.AuditRefundDialog;
import com.team.im.ui.widget.EditDialog;

/** Hands the reason typed in the refuse-refund dialog to the after-sale screen. */
public final class RefundAuditListener implements EditDialog.OnConfirmListener {
    public final SaleDetailsActivity activity;
    public final AuditRefundDialog dialog;

    public RefundAuditListener(SaleDetailsActivity activity, AuditRefundDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String reason) {
        activity.submitRejectReason(dialog, reason);
    }
}
