package com.team.im.ui.activity;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("首页");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
