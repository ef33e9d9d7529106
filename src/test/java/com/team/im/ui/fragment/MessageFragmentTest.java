/*
 * Robolectric tests of the message tab. Sessions of user 10001 either reach it from an ImPeer
 * sending over im or are written straight through SessionManager by store. showTab builds the main
 * screen without a sign-in intent and switches to the tab, so each test signs in first. The tests
 * read rows and the unread badge to check unread counts, ordering by time with pinned rows first,
 * do-not-disturb, removal of some group sessions, the row menu and the search bar.
 */
package com.team.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.im.AppTest;
import com.team.im.ImPeer;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.event.NewMessageEvent;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.ui.activity.chat.ChatSearchActivity;
import com.team.im.util.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageFragmentTest extends AppTest {
    private MainActivity main;
    private RecyclerView list;

    private void showTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_message);
        list = main.findViewById(R.id.message_list);
    }

    /** Stores a session of the signed-in user 10001. */
    private static SessionInfo store(long toId, int type, int unread, long time, String lastMessage) {
        SessionInfo session = new SessionInfo();
        session.toId = toId;
        session.sessionType = type;
        session.userId = "10001";
        // Names of the form s plus toId, such as s10002, let the tests find rows by name.
        session.name = "s" + toId;
        session.unReadNum = unread;
        session.latelyTime = time;
        session.latelyMessage = lastMessage;
        SessionManager.saveSession(session);
        return session;
    }

    private String row(int position, int id) {
        View row = list.getChildAt(position);
        // A missing row or view reads as "" rather than throwing, so await conditions can poll
        // before layout.
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private String unreadTotal() {
        TextView unread = main.findViewById(R.id.unread);
        // A hidden badge reads as "".
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "";
    }

    @Test
    public void peerTextsShowAsNewSessionWithUnreadTotal() throws Exception {
        signIn("13800000001");
        ImPeer peer = new ImPeer(api, im, "10002");
        peer.send(10001, 0, "在吗");
        showTab();
        // The value view holds the session's unread count.
        await(() -> row(0, R.id.value).equals("1"));
        assertEquals("李四", row(0, R.id.name));
        assertEquals("在吗", row(0, R.id.content));
        assertTrue(row(0, R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals("1", unreadTotal());
        peer.send(10001, 0, "你好");
        await(() -> row(0, R.id.value).equals("2"));
        assertEquals("你好", row(0, R.id.content));
        // A second text from the same peer updates that one session rather than adding a row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2", unreadTotal());
    }

    @Test
    public void pullAndNewMessageReloadPinnedFirstWithoutDisturbAndGoneGroups() {
        signIn("13800000001");
        showTab();
        // With no sessions, position 0 is a tip row.
        assertEquals("暂无数据", row(0, R.id.tip));
        store(10002, 0, 2, 1000, "");
        // The last message is JSON whose content is itself a JSON string, and the row shows the
        // inner content "hi".
        SessionInfo quiet = store(10004, 0, 5, 2000, "{\"messageType\":0,\"content\":\"{\\\"content\\\":\\\"hi\\\"}\"}");
        // undisturb is set after the first save, so the session is saved again.
        quiet.undisturb = true;
        SessionManager.saveSession(quiet);
        // After the reload this group session is gone from storage.
        store(20001, 1, 1, 3000, "{\"messageType\":9,\"content\":\"{\\\"noticeType\\\":8}\"}");
        long t = SystemClock.uptimeMillis();
        View refresh = (View) list.getParent();
        // A down-drag from y 100 to 400 on the list's parent starts a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        await(() -> row(1, R.id.name).equals("s10002"));
        // Newer latelyTime comes first, so 10004 at 2000 leads 10002 at 1000.
        assertEquals("s10004", row(0, R.id.name));
        assertEquals("hi", row(0, R.id.content));
        // The total is 2 from 10002 alone; the 5 of the undisturbed session is left out.
        assertEquals("2", unreadTotal());
        assertNull(SessionManager.findSession(20001, 1));
        assertNotNull(SessionManager.queryDisturb(10004, 0));
        SessionInfo pinned = store(10005, 0, 1, 500, "");
        // Pinned with overheadTime 1, so it leads despite the oldest time of 500.
        pinned.overheadTime = 1;
        SessionManager.saveSession(pinned);
        EventBus.getDefault().post(new NewMessageEvent());
        await(() -> row(0, R.id.name).equals("s10005"));
        // 3 = 2 from 10002 + 1 from the pinned session.
        assertEquals("3", unreadTotal());
    }

    @Test
    public void tapOpensChatAndRowMenuPinsAndDeletes() {
        signIn("13800000001");
        store(10002, 0, 2, 1000, "");
        SessionInfo newer = store(10004, 0, 3, 2000, "");
        MessageInfo message = new MessageInfo();
        message.sessionId = newer.id;
        // A message under the newer session lets the delete check that its messages go too.
        SessionManager.saveMessage(message);
        showTab();
        await(() -> row(1, R.id.name).equals("s10002"));
        // 5 = 2 + 3, because neither session is undisturbed.
        assertEquals("5", unreadTotal());
        list.getChildAt(1).findViewById(R.id.item).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, ((SessionInfo) chat.getSerializableExtra("sessionInfo")).toId);
        list.getChildAt(1).findViewById(R.id.item).performLongClick();
        // A long press slides the row open, exposing its pin and delete buttons.
        assertTrue(list.getChildAt(1).getScrollX() > 0);
        list.getChildAt(1).findViewById(R.id.top).performClick();
        // Pinning moves 10002 to the top, which leaves 10004 at row 1 for the delete below.
        await(() -> row(0, R.id.name).equals("s10002"));
        assertEquals("取消置顶", row(0, R.id.top));
        assertTrue(SessionManager.findSession(10002, 0).overheadTime > 0);
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(SessionManager.findSession(10004, 0));
        assertEquals(0, SessionManager.getMessagePage(newer.id, 1).total);
        // Only 10002's 2 unread remain after 10004 is deleted.
        assertEquals("2", unreadTotal());
    }

    @Test
    public void searchBarOpensSearchWithFocusedField() {
        signIn("13800000001");
        showTab();
        ((View) list.getParent().getParent()).findViewById(R.id.search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class, intent).setup().get();
        await(() -> true);
        assertTrue(search.findViewById(R.id.search).hasFocus());
    }
}
