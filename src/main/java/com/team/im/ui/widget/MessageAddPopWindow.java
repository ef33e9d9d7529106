/*
 * Adds three rows to the base pop-up, each starting one activity, and shows them as a dimmed
 * drop-down under the anchor.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.team.im.ui.activity.ScanActivity;
import com.team.im.ui.activity.chat.AddFriendActivity;
import com.team.im.ui.activity.chat.SystemMessageActivity;

/** The "+" menu of the message tab: add a friend, scan a code, system messages. */
public class MessageAddPopWindow extends BasePopWindow {

    public MessageAddPopWindow(Activity activity) {
        super(activity);
        // Overrides the base's full width so the menu is only as wide as its longest row.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        addItem("添加好友", () -> activity.startActivity(new Intent(activity, AddFriendActivity.class)));
        addItem("扫一扫", () -> activity.startActivity(new Intent(activity, ScanActivity.class)));
        addItem("系统消息", () -> activity.startActivity(new Intent(activity, SystemMessageActivity.class)));
    }

    public void show(View anchor, Window window) {
        dim(window);
        // Opens just below the anchor view.
        showAsDropDown(anchor);
    }
}
