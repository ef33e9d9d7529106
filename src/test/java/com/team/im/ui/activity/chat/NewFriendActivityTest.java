/*
 * Checks the new-friend screen reached from the contacts tab. Requests are split into a recent
 * list and an earlier list, and accepting or deleting one changes both the screen and the stub
 * server. openNewFriends builds the main screen, taps the first contacts row and builds the screen
 * from the intent it starts, then waits for loaded data. The main controller and the contacts list
 * stay in fields so a test can go back to the contacts tab afterwards.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.NewFriendEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.adapter.ContactsListAdapter;
import com.team.im.ui.adapter.NewFriendAdapter;
import com.team.im.ui.fragment.ContactsFragmentTest;
import com.team.im.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class NewFriendActivityTest extends AppTest {
    private ActivityController<MainActivity> main;
    private RecyclerView contacts;

    /**
     * Reads the adapter data of either list rather than the rendered rows, so it works before
     * layout.
     */
    private static List<NewFriendEntity> rows(Activity screen, int list) {
        return ((NewFriendAdapter) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData();
    }

    private Activity openNewFriends() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        contacts = AddFriendActivityTest.contacts(main.get());
        Intent intent = AddFriendActivityTest.tap(main.get(), contacts, 0, R.id.row);
        Activity screen = Robolectric.buildActivity(NewFriendActivity.class, intent).setup().get();
        // Loading is asynchronous, so this waits until either the empty view shows or one of the
        // two lists has data.
        await(() -> screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE
                || !rows(screen, R.id.userList).isEmpty() || !rows(screen, R.id.userBeforeList).isEmpty());
        return screen;
    }

    @Test
    public void acceptedRequestMakesFriendsWhoChatFromTheProfile() {
        // Another account sends a request with its prefilled text unchanged, then the receiver
        // signs in.
        signIn("13800000005");
        SearchDetailsActivityTest.request(SearchDetailsActivityTest.open("13800000001"), R.id.state_button, null);
        signIn("13800000001");
        Activity screen = openNewFriends();
        assertEquals("2", ((ContactsListAdapter) contacts.getAdapter()).getData().get(0).num);
        assertEquals("孙七 我是孙七", rows(screen, R.id.userList).get(0).nickName + " " + rows(screen, R.id.userList).get(0).content);
        assertEquals("王五", rows(screen, R.id.userBeforeList).get(0).nickName);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_before).getVisibility());

        // Tapping the row's value view accepts the request, after which the server lists the
        // friendship both ways.
        AddFriendActivityTest.tap(screen, screen.findViewById(R.id.userList), 0, R.id.value);
        await(() -> rows(screen, R.id.userList).isEmpty());
        assertTrue(api.areFriends("10001", "10005") && api.areFriends("10005", "10001"));
        AddFriendActivityTest.tap(screen, screen.findViewById(R.id.userBeforeList), 0, R.id.delete);
        // The empty view appears only once both lists are empty.
        await(() -> screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);

        // Pausing and resuming the main screen reloads contacts, which grows to six rows with the
        // new friend last.
        main.pause().resume();
        await(() -> contacts.getAdapter().getItemCount() == 6);
        List<ContactsEntity> list = ((ContactsListAdapter) contacts.getAdapter()).getData();
        assertEquals("孙七", list.get(5).friendNickName);
        Activity profile = Robolectric.buildActivity(DetailedInfoActivity.class, AddFriendActivityTest.tap(main.get(), contacts, 5, R.id.row)).setup().get();
        TextView send = profile.findViewById(R.id.send);
        // The send button reads "发送消息" only once the profile has loaded as a friend's.
        await(() -> "发送消息".contentEquals(send.getText()));
        click(profile, R.id.send);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10005, ((SessionInfo) chat.getSerializableExtra("sessionInfo")).toId);
    }

    @Test
    public void recentAndEarlierRequestsRefreshAndDeleteBySwipe() {
        signIn("13800000001");
        Activity screen = openNewFriends();
        assertTrue(rows(screen, R.id.userList).isEmpty());
        assertEquals("王五", rows(screen, R.id.userBeforeList).get(0).nickName);
        // Setting createTime to now, in the yyyy-MM-dd HH:mm:ss form, moves request 30001 into the
        // recent list on the next load. The pull-to-refresh drag below triggers that load.
        api.state.find("applies", "id", "30001").addProperty("createTime", CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        ContactsFragmentTest.drag(screen.findViewById(R.id.refresh), 10, 10, 400);
        await(() -> rows(screen, R.id.userList).size() == 1);
        // With nothing left in the earlier list, its section is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lay_before).getVisibility());

        AddFriendActivityTest.tap(screen, screen.findViewById(R.id.userList), 0, R.id.delete);
        await(() -> screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // Deleting removes the request from the server as well.
        assertTrue(api.state.list("applies").isEmpty());

        shadowOf(screen).clickMenuItem(R.id.add);
        assertEquals(AddFriendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
