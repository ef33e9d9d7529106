/*
 * Tests the contact profile screen, DetailedInfoActivity, in three entry modes. A friend's profile
 * is opened from the contacts tab; a stranger's or member's profile is opened with "firendId" and
 * "groupId" extras, as a group member list would. openFriend signs user 10001 in, finds the
 * friend's row in the contacts adapter by friendUserId, taps it, and keeps the started intent in
 * profile. Tests whose actions finish the screen reopen it from that intent to see the new state.
 * open waits until the activity's contact field is set before any check reads the screen.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.stub.ApiServer;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.adapter.ContactsListAdapter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailedInfoActivityTest extends AppTest {
    private Intent profile;

    /** Signs 10001 in and taps the friend on the contacts tab; the profile's intent is kept for reopening. */
    private ActivityController<DetailedInfoActivity> openFriend(long friendId) {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = AddFriendActivityTest.contacts(main);
        int position = 0;
        // Linear search for the friend's row. If the friend is not listed, get runs past the end
        // and throws IndexOutOfBoundsException.
        while (((ContactsListAdapter) list.getAdapter()).getData().get(position).friendUserId != friendId) {
            position++;
        }
        profile = AddFriendActivityTest.tap(main, list, position, R.id.row);
        return open(profile);
    }

    private static ActivityController<DetailedInfoActivity> open(Intent intent) {
        ActivityController<DetailedInfoActivity> controller = Robolectric.buildActivity(DetailedInfoActivity.class, intent).setup();
        // setup returns before the profile data is loaded, so checks wait for a non-null contact
        // and never read an empty screen.
        await(() -> controller.get().contact != null);
        return controller;
    }

    /** Opens the profile's menu and taps the item. */
    private static void menu(Activity screen, String item) {
        click(screen, R.id.more);
        // popupItem picks the menu entry by its visible text, such as the blacklist or delete
        // labels used below.
        popupItem(item);
    }

    @Test
    public void friendShowsItsRemarkWhichIsSavedAnew() {
        ActivityController<DetailedInfoActivity> controller = openFriend(10004);
        Activity screen = controller.get();
        assertEquals("老赵", text(screen, R.id.name));
        assertEquals("昵称：赵六", text(screen, R.id.nickname));
        assertEquals("多多号：10004", text(screen, R.id.id));
        assertEquals("发送消息", text(screen, R.id.send));
        // For a friend, the id row, remark row and menu button are visible, while the blacklist
        // mark and inviter row stay hidden.
        for (int id : new int[]{R.id.id, R.id.layMark, R.id.more}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.blacklist).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layType).getVisibility());

        click(screen, R.id.layMark);
        // The remark screen is built from the intent the profile started and comes prefilled with
        // the current remark. Focusing the field shows the clear button; after clearing, a new
        // remark is typed and saved.
        Activity mark = Robolectric.buildActivity(MarkActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        EditText input = mark.findViewById(R.id.mark);
        assertEquals("老赵", input.getText().toString());
        input.requestFocus();
        assertEquals(View.VISIBLE, mark.findViewById(R.id.clear).getVisibility());
        click(mark, R.id.clear);
        input.setText("赵哥");
        click(mark, R.id.save);
        await(mark::isFinishing);
        // After the remark screen finishes, the profile is paused and resumed, and the name is
        // then awaited until it shows the new remark.
        controller.pause().resume();
        await(() -> text(screen, R.id.name).equals("赵哥"));
    }

    @Test
    public void sendMessageOpensTheSessionOrCreatesIt() {
        Activity screen = openFriend(10002).get();
        // No session with 10002 exists yet, so the first tap creates one named after the friend,
        // starts the chat with it and finishes the profile.
        assertNull(SessionManager.findSession(10002, 0));
        click(screen, R.id.send);
        SessionInfo created = (SessionInfo) shadowOf(screen).getNextStartedActivity().getSerializableExtra("sessionInfo");
        assertEquals("李四", created.name);
        assertTrue(screen.isFinishing());
        // Reopening the profile and tapping again must reuse the stored session: the started
        // ChatActivity receives a session with the same id.
        Activity again = open(profile).get();
        click(again, R.id.send);
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(created.id, ((SessionInfo) chat.getSerializableExtra("sessionInfo")).id);
    }

    @Test
    public void menuBlacklistsSendsTheCardAndDeletesWithTheChat() {
        Activity screen = openFriend(10002).get();
        // Pushes an incoming text from 10002 over the im channel and waits until it is stored.
        // Deleting the friend later must also remove this message.
        JsonObject message = new JsonObject();
        message.addProperty("fromId", 10002);
        message.addProperty("toId", 10001);
        message.addProperty("messageType", 1);
        message.addProperty("content", "你好");
        message.addProperty("uuid", "m1");
        im.push("10001", message);
        await(() -> !SessionManager.getMessagesByUuid("m1").isEmpty());

        // Each blacklist toggle finishes the screen, so the screen is reopened from profile to see
        // the blacklist mark and then toggle it back.
        menu(screen, "加入黑名单");
        await(screen::isFinishing);
        assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());
        screen = open(profile).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blacklist).getVisibility());
        menu(screen, "移出黑名单");
        await(screen::isFinishing);
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());

        screen = open(profile).get();
        menu(screen, "推荐给朋友");
        // Recommending starts ChoiceCardActivity with the friend's ContactsEntity under the
        // "Contacts" key.
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoiceCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(10002, ((ContactsEntity) card.getSerializableExtra("Contacts")).friendUserId);

        menu(screen, "删除好友");
        // Delete asks for confirmation through a dialog before acting.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(screen::isFinishing);
        // Deleting ends the friendship in both directions, drops the session with 10002 and its
        // stored message, and leaves one entry in the user marks.
        assertFalse(api.areFriends("10001", "10002") || api.areFriends("10002", "10001"));
        assertNull(SessionManager.findSession(10002, 0));
        assertTrue(SessionManager.getMessagesByUuid("m1").isEmpty());
        assertEquals(1, AppDataHolder.UserSession.getInstance().getUserMarks().size());
    }

    @Test
    public void strangerInAGroupGetsAFriendRequest() {
        signIn("13800000001");
        // as a group's member list opens a member's profile
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), DetailedInfoActivity.class)
                .putExtra("firendId", 10005L).putExtra("groupId", "20001")).get();
        // Opened with a groupId for someone who is not a friend, the send button offers to add a
        // friend. The id, remark, menu and inviter rows are all hidden.
        assertEquals("添加好友", text(screen, R.id.send));
        for (int id : new int[]{R.id.id, R.id.layMark, R.id.more, R.id.layType}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals("我是张三", SearchDetailsActivityTest.request(screen, R.id.send, null));
        assertEquals("好友申请已发出", ShadowToast.getTextOfLatestToast());
        // The stored apply records addType "group", matching the groupId extra the profile was
        // opened with.
        assertEquals("group", api.state.find("applies", "applicant", "10001").get("addType").getAsString());
    }

    @Test
    public void memberShowsWhoInvitedThemAndOpensTheInviter() {
        // Marks member 10002 of group 20001 as invited by 10004 directly in the api state before
        // opening, so the inviter row has a name to show.
        ApiServer.State.find(api.state.find("groups", "id", "20001").getAsJsonArray("members"), "userId", "10002")
                .addProperty("inviteId", "10004");
        signIn("13800000001");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), DetailedInfoActivity.class)
                .putExtra("firendId", 10002L).putExtra("groupId", "20001")).get();
        assertEquals("赵六", text(screen, R.id.type));
        click(screen, R.id.layType);
        // Tapping the inviter row starts another profile with 10004 under "firendId". Opened, that
        // profile shows the remark 10001 keeps for 10004.
        Intent inviter = shadowOf(screen).getNextStartedActivity();
        assertEquals(10004L, inviter.getLongExtra("firendId", 0));
        assertEquals("老赵", text(open(inviter).get(), R.id.name));
    }
}
