/*
 * Each method sends one request and routes the reply to a single ChatView method, while failures
 * are diverted through the onFailure override. Red packets take two steps: getRedDetails loads a
 * packet and echoes the caller's isOpen flag, then handleRedPacket opens it by the loaded id.
 * Dissolving and quitting a group both end the same way, by dismissing the session.
 */
package com.team.im.presenter;

import com.team.im.base.BaseActivity;
import com.team.im.contract.ChatView;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** The chat screen's requests: group and friend details, red packets, notice, report, collect, friend request, leaving. */
public class ChatPresenter extends BasePresenter<ChatView> {

    public ChatPresenter(ChatView view) {
        super(view);
    }

    public void getGroupDetails(long groupId) {
        post("/group/details", Map.of("groupId", groupId), GroupDetailsEntity.class, view::showGroupDetails);
    }

    public void getFriendDetails(long userId) {
        post("/friend/details", Map.of("userId", userId), ContactsEntity.class, view::showContact);
    }

    public void closeNotice(long groupId) {
        post("/group/notice/close", Map.of("groupId", groupId), null, data -> view.hideNotice());
    }

    public void report(String nickName, int fromId, String toId, int msgId, String uuid) {
        // Map.of rejects null keys and values with NullPointerException, so every argument must be
        // non-null or no request is sent.
        post("/chat/report", Map.of("nickName", nickName, "fromId", fromId, "toId", toId, "msgId", msgId, "uuid", uuid),
                null, data -> ((BaseActivity<?>) view).toast("举报成功"));
    }

    public void getRedDetails(String redId, boolean isOpen) {
        post("/red/details", Map.of("redId", redId), RedDetailsEntity.class,
                (RedDetailsEntity details) -> view.onRedDetailsLoaded(details, isOpen));
    }

    /** Opens (grabs) the red packet picked in the popup. */
    public void handleRedPacket(RedDetailsEntity details) {
        // details must be non-null and carry the packet id, as loaded by getRedDetails.
        post("/red/open", Map.of("redId", details.id), RedDetailsEntity.class, view::onRedDetailsOpened);
    }

    public void collect(MessageInfo message) {
        post("/chat/collect", Map.of("uuid", message.uuid, "messageType", message.messageType, "content", message.content),
                null, data -> view.onCollectSuccess());
    }

    public void addFriend(long toId, String message) {
        post("/friend/apply", Map.of("userId", toId, "message", message, "addType", "chat"), null,
                data -> view.onFriendRequestSent());
    }

    public void dissolveGroup(long groupId) {
        post("/group/dissolve", Map.of("groupId", groupId), null, data -> view.dismissSession());
    }

    public void quitGroup(long groupId) {
        post("/group/quit", Map.of("groupId", groupId), null, data -> view.dismissSession());
    }

    /** The screen acts on code 9 (signed in elsewhere). */
    @Override
    protected void onFailure(String msg, int code) {
        // Every failure, whatever its code, runs the base handling first and is then handed to the
        // view with its code and message.
        super.onFailure(msg, code);
        view.onForceLogout(code, msg);
    }
}
