package com.team.im.ui.widget;

import android.app.Activity;
import android.widget.TextView;

import com.team.im.R;

/** Asks the seller for the reason a refund is refused. */
public class AuditRefundDialog extends EditDialog {

    public AuditRefundDialog(Activity activity) {
        super(activity);
        ((TextView) findViewById(R.id.title)).setText("拒绝退款");
        ((TextView) findViewById(R.id.input)).setHint("请填写拒绝理由");
    }
}
