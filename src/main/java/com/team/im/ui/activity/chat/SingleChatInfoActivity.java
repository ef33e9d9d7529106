package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Information on a one-to-one chat. */
public class SingleChatInfoActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("聊天信息");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
