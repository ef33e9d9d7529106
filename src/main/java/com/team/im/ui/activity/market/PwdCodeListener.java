/*
 * Connects the password popup to the order confirmation screen. It keeps the activity and a single
 * order number, and turns each entered code into a balance-payment request through the activity's
 * presenter.
 */
package com.team.im.ui.activity.market;

import com.team.im.ui.widget.PwdPopWindow;

/** Pays the order from the balance with the typed password. */
public final class PwdCodeListener implements PwdPopWindow.OnCodeClickListener {
    public final ConfirmationOrderActivity activity;
    public final String orderNo;

    public PwdCodeListener(ConfirmationOrderActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onCode(String password) {
        // Progress goes up before the request, so it is visible while the payment runs.
        activity.showProgress("发起支付中...");
        activity.getPresenter().payByBalance(orderNo, password);
    }
}
