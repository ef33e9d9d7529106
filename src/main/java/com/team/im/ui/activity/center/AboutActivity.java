/*
 * Shows the shared blank layout titled as the about page. Its only control is a back button that
 * closes it; there is no presenter or request.
 */
package com.team.im.ui.activity.center;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
