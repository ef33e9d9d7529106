/*
 * Builds the long-press row for one message in the constructor, laid out horizontally. Every row
 * but copy passes the message, or fields of it, to an OnMessageClickListener that must be set
 * before a tap. Copy is handled here through the system clipboard.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.team.im.entity.MessageInfo;

/** The long-press menu of a chat message, in a row: copy (text only), forward, collect, delete, report. */
public class MessageLongPopWindow extends BasePopWindow {
    private OnMessageClickListener onMessageClickListener;

    public interface OnMessageClickListener {
        void onForward();

        void onReport(String nickName, int fromId, String toId, int msgId, String uuid);

        void onDelete(MessageInfo data);

        void onCollect(MessageInfo data);
    }

    /** userType, the viewer's role in the group, leaves the menu the same. */
    public MessageLongPopWindow(Activity activity, MessageInfo message, String userType) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) getContentView()).setOrientation(LinearLayout.HORIZONTAL);
        // Copy appears only for messageType 0, the type whose text bean holds the content; other
        // messages get four rows.
        if (message.messageType == 0) {
            // The clip label is "chat"; only message.text.content goes to the clipboard.
            addItem("复制", () -> ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("chat", message.text.content)));
        }
        addItem("转发", () -> onMessageClickListener.onForward());
        addItem("收藏", () -> onMessageClickListener.onCollect(message));
        addItem("删除", () -> onMessageClickListener.onDelete(message));
        // fromId and msgId are cast to int and toId is turned into a string by concatenation to
        // fit onReport's parameters.
        addItem("举报", () -> onMessageClickListener.onReport(message.nickname, (int) message.fromId, message.toId + "", (int) message.msgId, message.uuid));
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        onMessageClickListener = listener;
    }
}
