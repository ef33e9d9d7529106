/*
 * Shows the security settings under the title 安全设置 on activity_security_setting; besides back, its
 * only action is the bind_phone entry.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.ui.activity.WeChatBindActivity;

public class SecuritySettingActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_security_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("安全设置");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The bind_phone entry starts WeChatBindActivity with no extras.
        findViewById(R.id.bind_phone).setOnClickListener(v -> startActivity(new Intent(this, WeChatBindActivity.class)));
    }
}
