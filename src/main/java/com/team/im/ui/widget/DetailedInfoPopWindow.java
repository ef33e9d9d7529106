/*
 * Builds the profile menu rows once in the constructor and reports a choice to an
 * OnMenuClickListener; showAt dims the window and pins the menu to the bottom.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/** The friend profile menu: send as card, blacklist (or take off it), delete. */
public class DetailedInfoPopWindow extends BasePopWindow {
    private OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void onDeleteClick();

        void onCardClick();

        void onBlacklistClick();
    }

    public DetailedInfoPopWindow(Activity activity, boolean isBlacklisted) {
        super(activity);
        // The listener has to be set before a row is tapped.
        addItem("推荐给朋友", () -> onMenuClickListener.onCardClick());
        // The label is fixed when the window is built, so a changed blacklist state needs a new
        // window.
        addItem(isBlacklisted ? "移出黑名单" : "加入黑名单", () -> onMenuClickListener.onBlacklistClick());
        addItem("删除好友", () -> onMenuClickListener.onDeleteClick());
        // Cancel has no action of its own: the row tap only closes the menu.
        addItem("取消", () -> {
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public void showAt(View anchor, Window window) {
        dim(window);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
