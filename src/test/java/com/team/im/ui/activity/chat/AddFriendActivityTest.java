/*
 * Covers the add-friend screen and provides package-visible helpers that other tests can reuse.
 * open builds the main screen, waits for the contacts tab and follows its add button, so the
 * caller must sign in first. search types a keyword, fires the keyboard search action and returns
 * the screen that was started, or null when the search only showed a toast. tap scrolls a list row
 * into view, clicks a view inside it and returns the started intent.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.AddFriendEntity;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddFriendActivityTest extends AppTest {

    /** Shows the contacts tab of the main screen and waits for its list. */
    static RecyclerView contacts(MainActivity main) {
        click(main, R.id.tab_contacts);
        // The contacts list lives in the third fragment of the main screen. Waiting for more than
        // two items is taken as a sign that the list has loaded.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.contacts_list);
        await(() -> list.getAdapter().getItemCount() > 2);
        return list;
    }

    /** Taps the view id in the list's row and returns the screen that starts. */
    static Intent tap(Activity screen, RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // The row's view holder may not exist until the scroll is laid out, so the click is placed
        // inside await and repeated until performClick reports the click as handled.
        await(() -> list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick());
        await(() -> true);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the add-friend screen from the contacts tab's add button of the signed-in user. */
    static Activity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        contacts(main);
        main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.add).performClick();
        return Robolectric.buildActivity(AddFriendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword, presses the keyboard's search key and waits for the screen's answer. */
    static Intent search(Activity screen, String keyword) {
        EditText search = screen.findViewById(R.id.search);
        search.setText(keyword);
        // Resetting the toasts means the wait below only reacts to this search's toast, not to one
        // left over from an earlier search.
        ShadowToast.reset();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
        // Taking the intent off the queue also means the next search starts with no intent left
        // over, and null here means only a toast was shown.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void searchFindsNothingAFriendOrAStranger() {
        signIn("13800000001");
        Activity screen = open();
        // An unknown phone number starts no screen.
        assertNull(search(screen, "13899999999"));
        assertEquals("没有找到相关结果", ShadowToast.getTextOfLatestToast());

        Intent friend = search(screen, "10002");
        assertEquals(DetailedInfoActivity.class.getName(), friend.getComponent().getClassName());
        // The friend's id is passed under the key firendId.
        assertEquals(10002, friend.getLongExtra("firendId", 0));

        Intent stranger = search(screen, "13800000005");
        assertEquals(SearchDetailsActivity.class.getName(), stranger.getComponent().getClassName());
        // A phone number that is not a friend's opens the search result screen, which receives the
        // found user and the addType search.
        assertEquals("孙七", ((AddFriendEntity) stranger.getSerializableExtra("userInfo")).nickName);
        assertEquals("search", stranger.getStringExtra("addType"));
    }

    @Test
    public void cameraAsksForThePermissionAndShareNeedsWeChat() {
        signIn("13800000001");
        Activity screen = open();
        click(screen, R.id.iv_camera);
        // Without the permission, the first tap only requests CAMERA. The next line takes any
        // intent left from that tap off the queue, so that the intent read afterwards belongs to
        // the second tap.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen, R.id.iv_camera);
        assertEquals(ScanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        click(screen, R.id.share_btn);
        // The test environment has no WeChat package installed, so sharing ends in this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
