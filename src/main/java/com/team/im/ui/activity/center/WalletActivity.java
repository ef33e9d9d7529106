/*
 * Shows the wallet screen titled 我的钱包; its recharge entry opens RechargeActivity with no extras,
 * and back finishes the screen.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class WalletActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // This activity stays on the back stack, so leaving RechargeActivity returns here.
        findViewById(R.id.recharge).setOnClickListener(v -> startActivity(new Intent(this, RechargeActivity.class)));
    }
}
