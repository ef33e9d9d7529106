/*
 * Retries one chat message. It resets the message at the given position to send state 0, saves it,
 * refreshes the adapter with the whole list, and then hands the message to the IM client.
 */
package com.team.im.ui.activity.chat;

import com.team.im.manager.ImClient;
import com.team.im.util.SessionManager;

public final class MessageRetryTask implements Runnable {

    public final ChatActivity.AdapterCallback.ResendCallback holder;
    public final int position;// 该消息在列表中的位置

    public MessageRetryTask(ChatActivity.AdapterCallback.ResendCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // The position must still index the same message in activity.messages when this runs. If
        // the list has shrunk, get throws IndexOutOfBoundsException.
        holder.adapterCallback.activity.messages.get(position).sendState = 0;
        SessionManager.saveMessage(holder.adapterCallback.activity.messages.get(position));//保存消息
        holder.adapterCallback.activity.chatAdapter.setNewData(holder.adapterCallback.activity.messages);

        ImClient.getInstance().sendMessage(holder.adapterCallback.activity.messages.get(position));
    }
}
