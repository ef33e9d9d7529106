/*
 * Runnable that posts its message to the default EventBus when run. The post is made on whatever
 * thread executes the task.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

public final class MessageResendTask implements Runnable {

    public final MessageInfo message;

    public MessageResendTask(MessageInfo message) {
        this.message = message;
    }

    @Override
    public void run() {
        // 通过事件总线分发消息
        EventBus.getDefault().post(message);
    }
}
