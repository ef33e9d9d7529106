/*
 * Turns the "code" extra into a 400 by 400 QR bitmap with ZXing and shows it. The save button
 * first asks PermissionHelper for storage permission and then hands the same bitmap to
 * GroupCodeSaveListener.
 */
package com.team.im.ui.activity.chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.util.PermissionHelper;

/** The QR code of a group: its join code (extra "code"), which a scan opens on AddGroupActivity; it can be saved. */
public class GroupCodeActivity extends BaseActivity {
    /**
     * Side length in pixels of both the encoded matrix and the bitmap, so the two map one to one.
     */
    private static final int SIZE = 400;

    @Override
    public int getResId() {
        return R.layout.activity_group_code;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("群二维码");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Built once here and shared by the image view and the save listener.
        Bitmap code = qrCode(getIntent().getStringExtra("code"));
        ((ImageView) findViewById(R.id.code)).setImageBitmap(code);
        findViewById(R.id.save).setOnClickListener(v -> PermissionHelper.getInstance()
                .requestPermission("WRITE_EXTERNAL_STORAGE", null, "存储", new GroupCodeSaveListener(this, code)));
    }

    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            // Pixels are filled row by row: index i maps to x = i % SIZE and y = i / SIZE, so i =
            // 401 reads the module at x 1, y 1.
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % SIZE, i / SIZE) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // WriterException is checked, so it is rethrown unchecked and fails initWidget.
            throw new IllegalArgumentException(e);
        }
    }
}
