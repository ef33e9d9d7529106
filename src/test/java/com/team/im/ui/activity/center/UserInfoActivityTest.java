/*
 * Tests the profile screen, which is opened from the Mine tab through MineFragmentTest.tap. rename
 * drives the nickname dialog, and the tests read the user record in the api state to see whether a
 * change reached the server. Rejected names leave the dialog open with a toast, while the
 * unchanged name or a valid new name closes it. The second test copies the id with a long press
 * and then signs out.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.LoginActivity;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.fragment.MineFragmentTest;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTest {

    /** Signs in and opens the profile from the Mine tab. */
    private UserInfoActivity open() {
        // The intent returned by signIn is used to build the main screen, and the profile is
        // reached from there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        return Robolectric.buildActivity(UserInfoActivity.class, MineFragmentTest.tap(main, R.id.lay_info)).setup().get();
    }

    private Dialog rename(UserInfoActivity screen, String name) {
        click(screen, R.id.nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void nicknameChangesWithinItsRules() {
        UserInfoActivity screen = open();
        assertEquals("张三", screen.nickname.getText().toString());
        // Submitting the unchanged name closes the dialog at once.
        assertFalse(rename(screen, "张三").isShowing());
        assertTrue(rename(screen, "  ").isShowing());
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // This name has sixteen characters, one more than the fifteen allowed.
        assertTrue(rename(screen, "一二三四五六七八九十一二三四五六").isShowing());
        assertEquals("昵称不能超过15个字符", ShadowToast.getTextOfLatestToast());
        // None of the rejected names reached the server record.
        assertEquals("张三", api.state.find("users", "id", "10001").get("nickName").getAsString());
        Dialog dialog = rename(screen, "张小三");
        // The dialog closes only after some delay here, so the test waits before reading both the
        // view and the record.
        await(() -> !dialog.isShowing());
        assertEquals("张小三", screen.nickname.getText().toString());
        assertEquals("张小三", api.state.find("users", "id", "10001").get("nickName").getAsString());
    }

    @Test
    public void longPressCopiesTheIdAndSignOutEndsTheSession() {
        UserInfoActivity screen = open();
        assertTrue(screen.id.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Peeking waits for the login screen without taking its intent off the queue, and the next
        // line then takes it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppDataHolder.UserSession.getInstance().isLoggedIn());
        // After sign-out, the server no longer maps any token to user 10001.
        assertFalse(api.tokens.containsValue("10001"));
    }
}
