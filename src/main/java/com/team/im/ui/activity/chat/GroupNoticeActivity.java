/*
 * Sets the title, makes back finish the screen, and shows the text of the "notice" extra as it was
 * passed in.
 */
package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** A group's notice, as the chat's notice bar opens it. */
public class GroupNoticeActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_group_notice;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("群公告");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.notice)).setText(getIntent().getStringExtra("notice"));
    }
}
