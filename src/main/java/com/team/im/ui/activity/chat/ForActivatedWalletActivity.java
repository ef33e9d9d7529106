package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Opening the wallet, asked for before red packets and transfers. */
public class ForActivatedWalletActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("开通钱包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
