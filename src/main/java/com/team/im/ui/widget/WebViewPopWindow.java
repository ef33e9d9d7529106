/*
 * Builds the five menu rows once in the constructor, passes the first four to an
 * OnMenuClickListener, and shows the menu at the bottom over a dimmed window.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/** The web page menu: reload, copy the link, forward it in a chat, open it in a browser. */
public class WebViewPopWindow extends BasePopWindow {
    private OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void reload();

        void copyLink();

        void forward();

        void openInBrowser();
    }

    public WebViewPopWindow(Activity activity) {
        super(activity);
        // The listener must be set before any of these four rows is tapped.
        addItem("刷新", () -> onMenuClickListener.reload());
        addItem("复制链接", () -> onMenuClickListener.copyLink());
        addItem("转发", () -> onMenuClickListener.forward());
        addItem("在浏览器打开", () -> onMenuClickListener.openInBrowser());
        // Cancel has no action: the row tap only closes the menu.
        addItem("取消", () -> {
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public void show(View anchor, Window window) {
        // The dim is set before showing, so the window greys as the menu opens and clears when it
        // closes.
        dim(window);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
