/*
 * show adds rows from the red packet details: the sender, a status line and, for "QHB", an open
 * row. It then dims the window and centres the pop-up.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.team.im.entity.RedDetailsEntity;

/** Shows whose red packet it is and its greeting; "開" opens a packet still being grabbed ("QHB"). */
public class RedPacketPopWindow extends BasePopWindow {
    private RedPacketSelectCallback callback;

    public interface RedPacketSelectCallback {
        void onRedPacketSelected(RedDetailsEntity details);
    }

    public RedPacketPopWindow(Activity activity) {
        super(activity);
    }

    public void setOnOpenRedClickListener(RedPacketSelectCallback callback) {
        this.callback = callback;
    }

    public void show(View anchor, Window window, RedDetailsEntity details) {
        boolean open = TextUtils.equals(details.redStatus, "QHB");
        addItem(details.nickName + "的红包", () -> {
        });
        // "QHB" shows orderName, "YQG" shows the all-taken text, and any other status shows the
        // expired text.
        addItem(open ? details.orderName : TextUtils.equals(details.redStatus, "YQG") ? "手慢了，红包派完了" : "该红包已过期", () -> {
        });
        if (open) {
            // Only this row reaches the callback, which must be set before it is tapped; the rows
            // above just close.
            addItem("開", () -> callback.onRedPacketSelected(details));
        }
        dim(window);
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
