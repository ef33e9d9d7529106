/*
 * An RxJava action that stamps each message with the current wall-clock time in milliseconds as
 * its read time and saves it. It is exposed as one stateless instance.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.MessageInfo;
import com.team.im.util.SessionManager;

import rx.functions.Action1;

public final class ReadTimeUpdater implements Action1<MessageInfo> {

    public static final ReadTimeUpdater INSTANCE = new ReadTimeUpdater();

    private ReadTimeUpdater() {
    }

    @Override
    public void call(MessageInfo item) {
        item.readTime = System.currentTimeMillis();
        SessionManager.saveMessage(item);// 保存阅读时间
    }
}
