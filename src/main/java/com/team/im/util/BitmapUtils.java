package com.team.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.team.im.base.MApplication;
import com.team.im.entity.HomeEntity;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.market.GoodsDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Click debouncing, voice playback, QR decoding, ad links and bitmap files. */
public class BitmapUtils {
    private static long lastClick;
    private static MediaPlayer player;

    /** True when called again within half a second. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the voice file or URL; onComplete is told when it ends. */
    public static void play(String path, MediaPlayer.OnCompletionListener onComplete) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(onComplete);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            onComplete.onCompletion(player);
        }
    }

    public static void stopPlay() {
        if (isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The text of the QR code in the bitmap, or null. */
    public static String decodeQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens an ad or menu item: a web page for linkType "h5", a goods item for "goods". */
    public static void openAdLink(Context context, HomeEntity.HomeAdBean ad) {
        Intent intent;
        if ("goods".equals(ad.linkType)) {
            intent = new Intent(context, GoodsDetailsActivity.class).putExtra("goodsId", ad.goodsId);
        } else if ("h5".equals(ad.linkType)) {
            intent = new Intent(context, WebViewActivity.class)
                    .putExtra(WebViewActivity.H5URL, ad.url).putExtra(WebViewActivity.TITLE, ad.title);
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /** Saves the bitmap as a PNG (quality is only a hint) in the app's pictures folder; returns its path. */
    public static String saveImage(Bitmap bitmap, int quality) {
        File file = new File(MApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A small copy of the bitmap, as a share thumbnail. */
    public static Bitmap toThumbnail(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 120, 120, true);
    }
}
