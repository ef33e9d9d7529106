/*
 * Sets the title and back button. A tap on complaint forwards the "sessionInfo" extra unchanged to
 * ComplaintActivity.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Information on a one-to-one chat: its complaint entry. */
public class SingleChatInfoActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_single_chat_info;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("聊天信息");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The extra is read when the tap happens and passed on as a Serializable; if it is
        // missing, null is passed.
        findViewById(R.id.complaint).setOnClickListener(v -> startActivity(new Intent(this, ComplaintActivity.class)
                .putExtra("sessionInfo", getIntent().getSerializableExtra("sessionInfo"))));
    }
}
