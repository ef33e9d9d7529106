package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** The QR code of a group. */
public class GroupCodeActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("群二维码");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
