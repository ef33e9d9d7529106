/*
 * Checks the profile reached by searching on the add-friend screen. On it one button either sends
 * a friend request through a dialog or opens a chat. request is shared with other tests: it taps
 * the button, optionally replaces the dialog's prefilled verification text, confirms, and waits
 * for the toast that reports the outcome.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchDetailsActivityTest extends AppTest {

    /** The profile the signed-in user reaches by searching the keyword on the add-friend screen. */
    static Activity open(String keyword) {
        Intent found = AddFriendActivityTest.search(AddFriendActivityTest.open(), keyword);
        return Robolectric.buildActivity(SearchDetailsActivity.class, found).setup().get();
    }

    /** Taps the button, and in the request dialog replaces the text (when given) and confirms. */
    static String request(Activity screen, int button, String text) {
        click(screen, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        // The prefilled text is read before any replacement so callers can check it.
        String prefilled = input.getText().toString();
        if (text != null) {
            input.setText(text);
        }
        // Clearing toasts first means the wait below only sees the toast from this confirm.
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return prefilled;
    }

    @Test
    public void friendRequestCarriesTheVerificationText() {
        signIn("13800000005");
        Activity screen = open("13800000001");
        assertEquals("张三", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("添加好友", ((TextView) screen.findViewById(R.id.state_button)).getText().toString());
        assertEquals("我是孙七", request(screen, R.id.state_button, "你好"));
        assertEquals("好友申请已发出", ShadowToast.getTextOfLatestToast());
        // A sent request closes the profile.
        assertTrue(screen.isFinishing());
        JsonObject apply = api.state.find("applies", "applicant", "10005");
        assertEquals("10001", apply.get("userId").getAsString());
        assertEquals("你好", apply.get("content").getAsString());
        // The stored request records the receiver, the replaced text and the search route.
        assertEquals("search", apply.get("addType").getAsString());
    }

    @Test
    public void requestToOneselfIsRefused() {
        signIn("13800000005");
        Activity screen = open("13800000005");
        request(screen, R.id.state_button, null);
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        // Refusing a request to oneself leaves the profile open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void customerServiceChatsAtOnce() {
        signIn("13800000009");
        Activity screen = open("10005");
        // For this account the button opens a chat instead of sending a request.
        assertEquals("发送消息", ((TextView) screen.findViewById(R.id.state_button)).getText().toString());
        click(screen, R.id.state_button);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        SessionInfo session = (SessionInfo) chat.getSerializableExtra("sessionInfo");
        assertEquals(10005, session.toId);
        // The chat uses the session already stored for user 10005 one to one.
        assertEquals(session.id, SessionManager.findSession(10005, 0).id);
    }
}
