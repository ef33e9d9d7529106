/*
 * A tap on album asks for storage permission, and PictureSelectorOpener continues from there. The
 * picked picture comes back through onActivityResult, where it is read from its file and scanned
 * for a QR code.
 */
package com.team.im.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.ui.activity.chat.AddGroupActivity;
import com.team.im.util.BitmapUtils;
import com.team.im.util.PermissionHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Reads a group's QR code from a picture of the album and opens that group's join screen. */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK is handled; a cancel returns quietly.
        if (requestCode != 188 || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        String code = null;
        // With no picture the path is empty, so FileInputStream throws FileNotFoundException, an
        // IOException. code then stays null, just as for an unreadable file.
        try (InputStream in = new FileInputStream(picked.isEmpty() ? "" : picked.get(0).getPath())) {
            code = BitmapUtils.decodeQrCode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // no picture came back, or it cannot be read
        }
        // A null code, from either of those cases or from decodeQrCode, shows a toast and keeps
        // the screen open.
        if (code == null) {
            toast("未识别到二维码");
            return;
        }
        // The decoded text goes to AddGroupActivity as the code extra, and finish drops the scan
        // screen from the back stack.
        startActivity(new Intent(this, AddGroupActivity.class).putExtra("code", code));
        finish();
    }
}
