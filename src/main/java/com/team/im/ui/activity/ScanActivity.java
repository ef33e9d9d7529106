package com.team.im.ui.activity;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.util.PermissionHelper;

public class ScanActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.album).setOnClickListener(v -> PermissionHelper.getInstance()
                .requestPermission("READ_EXTERNAL_STORAGE", null, "存储", new PictureSelectorOpener(this)));
    }
}
