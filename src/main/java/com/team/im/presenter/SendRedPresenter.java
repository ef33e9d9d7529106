package com.team.im.presenter;

import com.team.im.entity.SessionInfo;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.chat.SendRedPacketActivity;

import java.util.Map;

public class SendRedPresenter extends BasePresenter<SendRedPacketActivity> {

    public SendRedPresenter(SendRedPacketActivity view) {
        super(view);
    }

    /** Pays a red packet of amount yuan, in count parts in a group, into the session's chat. */
    public void send(SessionInfo session, String amount, String count, String greeting, String password) {
        post("/red/send", Map.of("targetType", session.sessionType == 1 ? "group" : "single", "targetId", session.toId,
                "redTotalPrice", amount, "redNum", count, "orderName", greeting, "password", password), Long.class, view::onSent);
    }
}
