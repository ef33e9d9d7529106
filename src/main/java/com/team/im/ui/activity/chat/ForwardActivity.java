package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Forwarding a message to another chat. */
public class ForwardActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("转发");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
