/*
 * Checks that the system message screen, reached from the message tab's add menu, opens the same
 * customer service chat from both its tip and its more menu. Each route first shows a dialog;
 * confirmedChat confirms the latest one and reads the session passed to the started chat.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SystemMessageActivityTest extends AppTest {

    /** Confirms the tip that shows and gives the chat session it opens. */
    private static SessionInfo confirmedChat(Activity screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        return (SessionInfo) shadowOf(screen).getNextStartedActivity().getSerializableExtra("sessionInfo");
    }

    @Test
    public void tipAndMenuOpenTheOneCustomerServiceChat() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_message);
        click(main, R.id.add);
        popupItem("系统消息");
        Activity screen = next(main);

        click(screen, R.id.tip);
        SessionInfo first = confirmedChat(screen);
        // The service chat uses toId -1.
        assertEquals(-1, first.toId);
        assertEquals("在线客服", first.name);

        click(screen, R.id.more);
        popupItem("联系客服");
        // The second route reuses the first session rather than making a new one.
        assertEquals(first.id, confirmedChat(screen).id);
    }
}
