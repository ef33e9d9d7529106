package com.team.im.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.team.im.entity.BankEntity;
import com.team.im.entity.PayListEntity;

/**
 * Lists the ways to pay: 1 balance, 2 a bound bank card, 3 bank card payment, 4 Alipay. The
 * choice closes it and goes to the listener with the card for type 2.
 */
public class PayTypePopWindow extends BasePopWindow {
    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onSelect(int payType, BankEntity bank);
    }

    public PayTypePopWindow(Activity activity) {
        super(activity);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        onDialogClickListener = listener;
    }

    /** For a recharge: bound cards and Alipay only. */
    public void show(View anchor, Window window, PayListEntity payList) {
        show(anchor, window, payList, false, true);
    }

    /** The balance is offered when it covers the price; a recharge offers no bank card payment. */
    public void show(View anchor, Window window, PayListEntity payList, boolean balanceEnough, boolean recharge) {
        if (balanceEnough) {
            addItem("零钱(余额¥" + payList.balance + ")", () -> onDialogClickListener.onSelect(1, null));
        }
        if (payList.bankList != null) {
            for (BankEntity bank : payList.bankList) {
                addItem(bank.bankName + "(" + bank.bankNo + ")", () -> onDialogClickListener.onSelect(2, bank));
            }
        }
        if (!recharge) {
            addItem("银行卡支付", () -> onDialogClickListener.onSelect(3, null));
        }
        if (payList.aliPayH5) {
            addItem("支付宝支付", () -> onDialogClickListener.onSelect(4, null));
        }
        dim(window);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
