/*
 * Drives the chat screen against the api state and the im server held by AppTest. start signs in
 * and shows the Message tab until the user is online. open stores a session and its messages
 * through SessionManager, posts a RefreshSessionEvent and taps the new row, keeping the
 * ActivityController in controller so tests can pause, resume or destroy the chat. start must run
 * before open, because open reads main and me(). ImPeer acts as a second signed-in user that sends
 * to the screen and receives from it, and notice builds the group notice payloads that the im
 * server delivers.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.ImPeer;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.event.RefreshSessionEvent;
import com.team.im.manager.ImClient;
import com.team.im.stub.ApiServer;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.center.ApplyUnsealActivity;
import com.team.im.util.AppDataHolder;
import com.team.im.util.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

public class ChatActivityTest extends AppTest {
    /**
     * Set by start, then read by open and by the checks on the Message tab's unread badge.
     */
    private MainActivity main;
    /**
     * Holds the controller of the last chat opened, so a test that opens several chats can only
     * pause or destroy the latest one.
     */
    private ActivityController<ChatActivity> controller;

    /** Signs in and shows the Message tab, connected to the IM stand-in. */
    private void start(String phone) {
        signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_message);
        // Waiting until the server sees the user online means texts a peer sends after start reach
        // this client directly.
        await(() -> im.isOnline(me()));
    }

    private static String me() {
        return AppDataHolder.UserSession.getInstance().getUser().id;
    }

    /** Stores a session with n texts "m0".."m(n-1)" from the other side, opens it from the Message tab. */
    private ChatActivity open(long toId, int type, int n, int unread) {
        // The session is saved before the messages are created, and each message's sessionId is
        // read from it right after saving.
        SessionInfo session = new SessionInfo();
        session.toId = toId;
        session.sessionType = type;
        session.userId = me();
        session.name = "s" + toId;
        session.unReadNum = unread;
        session.latelyTime = System.currentTimeMillis();
        SessionManager.saveSession(session);
        for (int i = 0; i < n; i++) {
            MessageInfo m = new MessageInfo();
            m.sessionId = session.id;
            // In a group, every message comes from member 10002; in a single chat, each one comes
            // from the contact itself.
            m.fromId = type == 1 ? 10002 : toId;
            m.type = type;
            m.nickname = "李四";
            m.content = "{\"content\":\"m" + i + "\"}";
            // Each message is one second later than the one before, with the minute taken from i /
            // 60 and the second from i % 60. For example, i = 45 gives 10:00:45 and i = 61 would
            // give 10:01:01, so time order follows i.
            m.time = String.format("2024-01-01 10:%02d:%02d", i / 60, i % 60);
            // Uuids have the form toId-i, so the third message of group 20001 is 20001-2, which
            // the report-and-delete test looks up.
            m.uuid = toId + "-" + i;
            SessionManager.saveMessage(m);
        }
        EventBus.getDefault().post(new RefreshSessionEvent());
        RecyclerView list = main.findViewById(R.id.message_list);
        // A latelyTime of now is expected to put the new session in the first row, and the wait
        // holds until that row shows its name.
        await(() -> list.getChildAt(0) != null && session.name.equals(text(list.getChildAt(0), R.id.name)));
        list.getChildAt(0).findViewById(R.id.item).performClick();
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // An absent view gives an empty string, so a wait on a row that lacks the id simply keeps
        // waiting.
        return view == null ? "" : view.getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        click(chat, R.id.emotion_send);
    }

    /** The row that shows the message at the position, scrolled into view. */
    private static View row(ChatActivity chat, int position) {
        chat.chatList.scrollToPosition(position);
        // The layout manager has no view for the position until the scroll has been laid out.
        await(() -> chat.chatList.getLayoutManager().findViewByPosition(position) != null);
        return chat.chatList.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the item of the message's long-press menu. */
    private static void menu(View bubble, String item) {
        bubble.performLongClick();
        popupItem(item);
    }

    /** Waits for the prompt whose confirm button reads confirm, and taps that button. */
    private static void confirm(String confirm) {
        // Matching the confirm button's label makes the test act on the intended prompt, even if
        // another dialog was shown earlier.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && confirm.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /**
     * Copies group 20001 under a new id and status and appends the copy, so each group case starts
     * from the same members.
     */
    private JsonObject group(String id, String status) {
        JsonObject group = api.state.find("groups", "id", "20001").deepCopy();
        group.addProperty("id", id);
        group.addProperty("status", status);
        api.state.list("groups").add(group);
        return group;
    }

    private static JsonObject notice(int type, String key, Object value) {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeType", type);
        notice.addProperty("key", key);
        notice.addProperty("id", String.valueOf(value));
        // value is true only for a Boolean true. Any other object, such as a uuid string, sends
        // false and is carried in id instead.
        notice.addProperty("value", value instanceof Boolean && (Boolean) value);
        notice.addProperty("userName", "");
        notice.addProperty("content", "");
        return notice;
    }

    @Test
    public void opensNewestPageWithUnreadBannerAndJumpsToOldestUnread() {
        start("13800000001");
        // There are 45 messages, 30 of them unread (m15 to m44). The first page holds the newest
        // 20, m25 to m44, so 10 unread messages lie above it and the banner counts 10.
        ChatActivity chat = open(10004, 0, 45, 30);
        await(() -> chat.contact != null);
        assertEquals("老赵", text(chat, R.id.title));
        assertEquals(20, chat.messages.size());
        assertEquals("m44", text(row(chat, 19), R.id.tv_receive));
        assertEquals("10条新消息", text(chat, R.id.new_message));
        click(chat, R.id.lay_new_message);
        // Jumping loads another page of 20, so the list holds 40 messages, m5 to m44. The oldest
        // unread message, m15, sits at index 10, and the first visible position is expected to be
        // 9, one row above it.
        await(() -> chat.messages.size() == 40);
        assertEquals(9, ((LinearLayoutManager) chat.chatList.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(shown(chat, R.id.lay_new_message));
        assertEquals(0, SessionManager.findSession(10004, 0).unReadNum);
    }

    @Test
    public void groupShowsGradeNoticeAndMuteUntilItsCountdownEnds() {
        // The group record is edited before start so the screen loads its grade, notice and mute
        // state from it.
        JsonObject group = api.state.find("groups", "id", "20001");
        group.addProperty("grade", "vip");
        group.addProperty("notice", "明天开会");
        group.addProperty("isOpenNotice", true);
        ApiServer.State.find(group.getAsJsonArray("members"), "userId", "10001")
                .addProperty("muteUntil", System.currentTimeMillis() + 630000);
        start("13800000001");
        ChatActivity chat = open(20001, 1, 0, 0);
        await(() -> text(chat, R.id.num).equals("(3)"));
        assertEquals("测试群", text(chat, R.id.title));
        assertTrue(shown(chat, R.id.vip) && shown(chat, R.id.tv_tips) && shown(chat, R.id.lay_notice));
        assertEquals("明天开会", text(chat, R.id.notice));
        assertEquals("约10分钟后解除禁言", text(chat, R.id.tv_forbidden));
        assertFalse(shown(chat, R.id.lay_edit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(shown(chat, R.id.lay_edit) && !shown(chat, R.id.lay_forbidden));
        click(chat, R.id.lay_notice);
        Intent notice = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(20001, notice.getLongExtra("groupId", 0));
        assertFalse(notice.getBooleanExtra("isJoin", true));
        assertEquals("明天开会", notice.getStringExtra("notice"));
        click(chat, R.id.close_notice);
        await(() -> !shown(chat, R.id.lay_notice));
        // Closing the notice writes isOpenNotice as false into this same group object in the api
        // state.
        assertFalse(group.get("isOpenNotice").getAsBoolean());
    }

    @Test
    public void goneUsersAndGroupsCloseOrOfferTheirWayOut() throws Exception {
        // Sets up one gone user and four gone groups: one dissolved, one banned, and two with
        // status forever. In group 20005, member 10001 is marked myJoin, and the prompt expected
        // there is to quit, where 20004 prompts for dissolving.
        api.state.find("users", "id", "10004").addProperty("userStatus", "logout");
        group("20012", "dissolved");
        group("20013", "ban").addProperty("banTime", "2030-01-01");
        group("20004", "forever");
        JsonObject left = group("20005", "forever");
        ApiServer.State.find(left.getAsJsonArray("members"), "userId", "10001").addProperty("userType", "myJoin");
        start("13800000001");
        // The peer is created before the chats open so that it receives the message sent when
        // group 20004 is dissolved.
        ImPeer peer = new ImPeer(api, im, "10002");
        open(10004, 0, 0, 0);
        await(() -> "该用户已注销".equals(ShadowToast.getTextOfLatestToast()));
        ChatActivity dissolved = open(20012, 1, 0, 0);
        await(dissolved::isFinishing);
        assertEquals("该群已解散", ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.findSession(20012, 1));
        ChatActivity banned = open(20013, 1, 0, 0);
        confirm("申请解封");
        Intent unseal = shadowOf(banned).getNextStartedActivity();
        assertEquals(ApplyUnsealActivity.class.getName(), unseal.getComponent().getClassName());
        assertEquals(20013, unseal.getLongExtra("groupId", 0));
        ChatActivity closed = open(20004, 1, 0, 0);
        confirm("解散群聊");
        await(closed::isFinishing);
        assertNull(SessionManager.findSession(20004, 1));
        // The dissolve reaches the other members as a message whose content contains noticeType 8.
        assertTrue(peer.next("message").getAsJsonObject("message").get("content").getAsString().contains("\"noticeType\":8"));
        ChatActivity quit = open(20005, 1, 0, 0);
        confirm("退出群聊");
        await(quit::isFinishing);
        assertNull(SessionManager.findSession(20005, 1));
        // Quitting removes 10001 from the group's member list.
        assertNull(ApiServer.State.find(left.getAsJsonArray("members"), "userId", "10001"));
    }

    @Test
    public void sentTextShowsSendingReachesThePeerAndIsMarkedSent() throws Exception {
        start("13800000001");
        ImPeer peer = new ImPeer(api, im, "10002");
        ChatActivity chat = open(10002, 0, 0, 0);
        await(() -> chat.contact != null);
        // The monitor of api.state is held across the send and the first checks. This is expected
        // to hold back the server side, so the row can be seen with tv_time visible before the
        // send completes.
        synchronized (api.state) {
            send(chat, "你好");
            assertEquals("你好", text(row(chat, 0), R.id.tv_send));
            assertTrue(row(chat, 0).findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        }
        assertEquals("", text(chat, R.id.edit_text));
        assertTrue(peer.next("message").toString().contains("你好"));
        await(() -> chat.messages.get(0).sendState == 2);
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.tv_time).getVisibility());
        // The sent state is also persisted on the stored message, which is found by its uuid.
        assertEquals(2, SessionManager.getMessagesByUuid(chat.messages.get(0).uuid).get(0).sendState);
        assertTrue(SessionManager.findSession(10002, 0).latelyMessage.contains("你好"));
    }

    @Test
    public void groupRefusesFilteredOfflineAndMutedTextsAndFollowsGroupNotices() {
        JsonObject group = api.state.find("groups", "id", "20001");
        // With the ad filter on, the first text is refused on the device with a toast.
        group.addProperty("isAdFilter", true);
        start("13800000002");
        ChatActivity chat = open(20001, 1, 0, 0);
        await(() -> text(chat, R.id.num).equals("(3)"));
        send(chat, "加微信领红包");
        assertEquals("不支持的消息内容", ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the send is refused with a toast. The saved network info is
        // restored afterwards, and neither refused text enters the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send(chat, "你好");
        assertEquals("网络连接不可用，请稍后再试！", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(0, chat.messages.size());
        group.addProperty("isForbidden", true);
        // Marks the whole group as muted in the state and pushes a type 3 isForbidden notice
        // through im, so the open chat swaps its input row for the muted row.
        im.notice(group, notice(3, "isForbidden", true), "10001");
        await(() -> shown(chat, R.id.lay_forbidden));
        assertEquals("全员禁言", text(chat, R.id.tv_forbidden));
        assertFalse(shown(chat, R.id.lay_edit));
        controller.pause().stop().destroy();
        // The screen is rebuilt from the same intent, so here the muted state comes from what the
        // new screen loads rather than from a notice.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        send(again, "你好");
        await(() -> shown(again, R.id.lay_forbidden));
        // A second of looper time passes before the refusal toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("全员禁言，无法发送消息", ShadowToast.getTextOfLatestToast());
        // A type 8 notice closes the open chat and removes its session.
        im.notice(group, notice(8, "", ""), "10001");
        await(again::isFinishing);
        assertEquals("测试群已被群主解散", ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.findSession(20001, 1));
    }

    @Test
    public void receivedTextsShowBottomBannerRecallAndOfflineBatch() throws Exception {
        start("13800000001");
        ImPeer peer = new ImPeer(api, im, "10002");
        // With 30 stored messages the page holds 20, so the peer's new text becomes the 21st
        // entry, at index 20.
        ChatActivity chat = open(10002, 0, 30, 0);
        await(() -> chat.contact != null);
        String uuid = peer.send(10001, 0, "在吗").get("uuid").getAsString();
        await(() -> chat.messages.size() == 21);
        assertEquals("在吗", text(row(chat, 20), R.id.tv_receive));
        // The chat is open at its newest row, so the incoming text counts as read: no unread count
        // and no badge on the tab.
        assertEquals(0, SessionManager.findSession(10002, 0).unReadNum);
        assertFalse(shown(main, R.id.unread));
        // Scrolling to the top first means the next incoming text shows the bottom banner instead
        // of being scrolled into view.
        row(chat, 0);
        peer.send(10001, 0, "还在吗");
        await(() -> shown(chat, R.id.lay_new_message_bottom));
        assertEquals("1条新消息", text(chat, R.id.new_message_bottom));
        click(chat, R.id.lay_new_message_bottom);
        await(() -> ((LinearLayoutManager) chat.chatList.getLayoutManager()).findLastVisibleItemPosition() == 21);
        assertFalse(shown(chat, R.id.lay_new_message_bottom));
        // A type 6 notice that carries the first text's uuid, sent as message type 9, recalls that
        // text from both storage and the list.
        peer.send(10001, 0, 9, notice(6, "", uuid));
        await(() -> SessionManager.getMessagesByUuid(uuid).isEmpty());
        assertFalse(chat.messages.stream().anyMatch(m -> uuid.equals(m.uuid)));
        // Clearing the client takes 10001 offline, so the peer's text waits on the server. On
        // reconnect, the list ends up as a page of 20 whose last entry is that text.
        ImClient.getInstance().clear();
        await(() -> !im.isOnline("10001"));
        peer.send(10001, 0, "离线消息");
        ImClient.getInstance().connect();
        await(() -> chat.messages.size() == 20 && chat.messages.get(19).content.contains("离线消息"));
    }

    @Test
    public void scrollingUpLoadsOlderPagesAndFailedTextIsResent() {
        start("13800000001");
        // There are 45 messages with 25 unread, m20 to m44. The first page already shows m25 to
        // m44, so 5 unread messages lie above it.
        ChatActivity chat = open(10005, 0, 45, 25);
        await(() -> chat.contact != null);
        assertEquals(20, chat.messages.size());
        // A large upward scroll reaches the top and loads another page of 20.
        chat.chatList.scrollBy(0, -100000);
        await(() -> chat.messages.size() == 40);
        // the oldest unread (40 - 25 = index 15) comes up under the top row: the banner and unread clear
        assertTrue(shown(chat, R.id.lay_new_message));
        ((LinearLayoutManager) chat.chatList.getLayoutManager()).scrollToPositionWithOffset(14, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The one-pixel smooth scroll makes a scroll event reach the list after row 14 has been
        // put at the top.
        chat.chatList.smoothScrollBy(0, 1);
        await(() -> !shown(chat, R.id.lay_new_message));
        assertEquals(0, SessionManager.findSession(10005, 0).unReadNum);
        chat.chatList.scrollBy(0, -100000);
        // The third page holds only the remaining 5 messages, so the list has all 45 with m0
        // first.
        await(() -> chat.messages.size() == 45);
        assertEquals("m0", text(row(chat, 0), R.id.tv_receive));
        send(chat, "你好");
        // 10005 is not a friend, so the text is marked failed (sendState 1) and a notice row at
        // index 46 offers to add the friend.
        await(() -> chat.messages.get(45).sendState == 1);
        assertEquals(View.VISIBLE, row(chat, 45).findViewById(R.id.img_msg_fail).getVisibility());
        assertEquals("对方不是你的好友 添加好友", text(row(chat, 46), R.id.tv_notice_content));
        row(chat, 46).findViewById(R.id.tv_notice_content).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        // The friend request dialog opens with a greeting already filled in.
        assertEquals("我是张三", text(apply.getWindow().getDecorView(), R.id.input));
        apply.findViewById(R.id.confirm).performClick();
        assertFalse(apply.isShowing());
        // Adding friend records in both directions lets a tap on the fail icon resend the text,
        // which then succeeds.
        for (String[] pair : new String[][]{{"10001", "10005"}, {"10005", "10001"}}) {
            JsonObject friends = new JsonObject();
            friends.addProperty("userId", pair[0]);
            friends.addProperty("friendId", pair[1]);
            friends.addProperty("remark", "");
            api.state.list("friends").add(friends);
        }
        row(chat, 45).findViewById(R.id.img_msg_fail).performClick();
        await(() -> chat.messages.get(45).sendState == 2);
        assertEquals(View.GONE, row(chat, 45).findViewById(R.id.img_msg_fail).getVisibility());
    }

    @Test
    public void longPressReportsAndDeletesAndAvatarOpensProfile() {
        start("13800000001");
        ChatActivity chat = open(20001, 1, 3, 0);
        await(() -> text(chat, R.id.num).equals("(3)"));
        // Row 2 is m2, with uuid 20001-2, which the report stores. Deleting it afterwards removes
        // it from both the list and storage.
        menu(row(chat, 2).findViewById(R.id.tv_receive), "举报");
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20001-2", api.state.list("reports").get(0).getAsJsonObject().get("uuid").getAsString());
        menu(row(chat, 2).findViewById(R.id.tv_receive), "删除");
        assertEquals(2, chat.messages.size());
        assertTrue(SessionManager.getMessagesByUuid("20001-2").isEmpty());
        // Tapping a group member's avatar opens their profile, with the group id attached as a
        // string.
        row(chat, 1).findViewById(R.id.avatar_receive).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(DetailedInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getLongExtra("firendId", 0));
        assertEquals("20001", profile.getStringExtra("groupId"));
    }

    @Test
    public void mentionsPickedOrPressedReachTheGroupUnlessRemoved() throws Exception {
        start("13800000001");
        ImPeer peer = new ImPeer(api, im, "10002");
        ChatActivity chat = open(20001, 1, 1, 0);
        await(() -> text(chat, R.id.num).equals("(3)"));
        EditText edit = chat.findViewById(R.id.edit_text);
        // Typing @ in a group starts the member picker for a result, passing the group id.
        edit.setText("@");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(20001, pick.getLongExtra("groupId", 0));
        ChoiceRemindActivity remind = Robolectric.buildActivity(ChoiceRemindActivity.class, pick).setup().get();
        RecyclerView members = remind.findViewById(R.id.group_list);
        // Two of the group's three members are listed.
        await(() -> members.getChildCount() == 2);
        assertEquals("李四", text(members.getChildAt(0), R.id.name));
        members.getChildAt(1).performClick();
        click(remind, R.id.sure);
        // The picker's result intent is delivered to the chat by hand through receiveResult.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(remind).getResultIntent());
        assertEquals("@赵六 ", edit.getText().toString());
        // Long-pressing a member's avatar appends a mention of that member.
        row(chat, 0).findViewById(R.id.avatar_receive).performLongClick();
        assertEquals("@赵六 @李四 ", edit.getText().toString());
        // Removing one character inside the first mention deletes that whole mention. Only the
        // other mention remains, so only id 10002 is sent in remindId.
        edit.getText().delete(2, 3);
        assertEquals("@李四 ", edit.getText().toString());
        click(chat, R.id.emotion_send);
        JsonObject text = peer.next("message").getAsJsonObject("message").getAsJsonObject("text");
        assertEquals("[\"10002\"]", text.get("remindId").toString());
    }

    @Test
    public void backInfoAndSignInElsewhereCloseTheChatAndDropItsDeferredText() throws Exception {
        start("13800000001");
        // Holding api.state keeps the first chat's text from completing while the chat is closed
        // and destroyed, and that deferred text is then dropped.
        synchronized (api.state) {
            ChatActivity friend = open(10004, 0, 0, 0);
            send(friend, "稍后发");
            click(friend, R.id.back);
            assertTrue(friend.isFinishing());
            controller.pause().stop().destroy();
        }
        ChatActivity chat = open(20001, 1, 0, 0);
        await(() -> text(chat, R.id.num).equals("(3)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second later the group chat still has no messages.
        assertEquals(0, chat.messages.size());
        click(chat, R.id.menu);
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(20001, ((SessionInfo) info.getSerializableExtra("sessionInfo")).toId);
        // A second token login for the same account, made over a plain HTTP connection, replaces
        // this client's session. Pausing and resuming the chat lets it show the toast, finish and
        // remove the session.
        HttpURLConnection other = (HttpURLConnection) new URL(api.baseUrl() + "/login/token").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("{\"token\":\"gw-13800000001\"}".getBytes());
        other.getInputStream().readAllBytes();
        controller.pause().resume();
        await(() -> "您的账号已在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(chat.isFinishing());
        assertNull(SessionManager.findSession(20001, 1));
    }
}
