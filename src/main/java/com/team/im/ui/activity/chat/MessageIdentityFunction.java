/*
 * A Func1 that returns each message unchanged, for RxJava operators that need a mapping or key
 * function but no transformation. It is exposed as one stateless instance.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.MessageInfo;

import rx.functions.Func1;

public final class MessageIdentityFunction implements Func1<MessageInfo, MessageInfo> {

    public static final MessageIdentityFunction INSTANCE = new MessageIdentityFunction();

    private MessageIdentityFunction() {
    }

    @Override
    public MessageInfo call(MessageInfo messageInfo) {
        return messageInfo;
    }
}
