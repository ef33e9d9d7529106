/*
 * Signs in through the login screen against the test servers and checks where each account lands
 * and what the session then holds. The phone number picks the user on the API server: 13800000001
 * reaches main as 张三 (id 10001), 13800000003 reaches the ban screen, and 13800000004 meets main's
 * wallet and real-name checks. Other tests cover the no-SIM toast and a second sign-in of the same
 * account pushing the open main screen out.
 */
package com.team.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void oneClickLoginSignsInAndOpensMain() {
        // signIn returns the intent the login screen started without building that activity.
        Intent next = signIn("13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppDataHolder.UserSession.getInstance().isLoggedIn());
        assertEquals("张三", AppDataHolder.UserSession.getInstance().getUser().nickName);
    }

    @Test
    public void mainAsksForTheWalletThenForRealNameVerification() {
        // Main is built from the sign-in intent. User 10004 has no wallet yet, so the first dialog
        // asks to open one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000004")).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("请先开通钱包功能", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Setting isPayWallet on the server's user row and signing in again gets past the wallet
        // check, so the dialog now asks for real-name verification. The wallet is therefore
        // checked first.
        api.state.find("users", "id", "10004").addProperty("isPayWallet", true);
        main = Robolectric.buildActivity(MainActivity.class, signIn("13800000004")).setup().get();
        content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("未实名认证，请先进行实名认证", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSimShowsTheSdkMessage() {
        // No phone number is set on the device in this test, so the login tap ends in a toast and
        // starts no activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login);
        AppTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未检测到sim卡", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void bannedUserIsShownTheBan() {
        Intent next = signIn("13800000003");
        assertEquals("com.team.im.ui.activity.center.BanExplainActivity", next.getComponent().getClassName());
    }

    @Test
    public void signInElsewhereSignsOutToLogin() {
        signIn("13800000001");
        // Main is built without an intent; the stored session alone lets it connect, and the test
        // waits until the IM server lists user 10001 as online.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.await(() -> im.isOnline("10001"));
        // Signing in again with the same number makes the open main screen show the
        // signed-in-elsewhere dialog.
        signIn("13800000001");
        AppTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("您的账号已在其他设备登录", content.getText().toString());
        // Confirming the dialog signs the session out and sends main to the login screen. The
        // await lets posted work run before the checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppTest.await(() -> true);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AppDataHolder.UserSession.getInstance().isLoggedIn());
    }
}
