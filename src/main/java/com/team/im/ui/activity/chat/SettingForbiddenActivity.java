package com.team.im.ui.activity.chat;

import android.view.ViewGroup;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Picks how long a member is muted and returns it as the int extra "time", in minutes. */
public class SettingForbiddenActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_setting_forbidden;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("禁言时长");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ViewGroup times = findViewById(R.id.times);
        ForbiddenPickerListener listener = new ForbiddenPickerListener(this);
        for (int i = 0; i < times.getChildCount(); i++) {
            times.getChildAt(i).setOnClickListener(v -> listener.onPick(Integer.parseInt((String) v.getTag())));
        }
    }
}
