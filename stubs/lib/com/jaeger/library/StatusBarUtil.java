package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Stand-in for StatusBarUtil 1.5: the status bar colour, translucency and light mode calls. */
public class StatusBarUtil {
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /** Colours the status bar with color darkened by statusBarAlpha (0 to 255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float a = 1 - statusBarAlpha / 255f;
        Window window = drawsStatusBar(activity);
        window.setStatusBarColor(statusBarAlpha == 0 ? color
                : Color.rgb((int) (Color.red(color) * a + .5), (int) (Color.green(color) * a + .5), (int) (Color.blue(color) * a + .5)));
    }

    /** Lays the content under a translucent status bar and moves needOffsetView down below it, once. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = drawsStatusBar(activity);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) == null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            params.topMargin += id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
            needOffsetView.setLayoutParams(params);
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    /** Dark status bar icons, for a light status bar colour. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static Window drawsStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
