/*
 * Shows the settings screen titled 设置, with entries that open the request-address screen and the
 * privacy settings.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("设置");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Both entries start their screen without extras and without finishing this one, so back
        // returns here.
        findViewById(R.id.request_address).setOnClickListener(v -> startActivity(new Intent(this, RequestAddressActivity.class)));
        findViewById(R.id.privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacySettingActivity.class)));
    }
}
