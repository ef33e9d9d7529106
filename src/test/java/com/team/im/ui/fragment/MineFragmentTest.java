/*
 * Robolectric tests of the Mine tab. openMine signs in with a phone and waits until the profile
 * the server gives is shown. Static helpers find the tab's view by fragment type, read a text view
 * and tap an entry, and tap gives the screen started or null. The tests check the profile and its
 * pull reload, every entry's target screen and web address, and the wallet prompt for a user
 * without a wallet.
 */
package com.team.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.center.*;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends AppTest {
    private MainActivity main;

    /** Signs in and opens the Mine tab, which shows the profile the server gives. */
    private View openMine(String phone) {
        main = Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup().get();
        click(main, R.id.tab_mine);
        View mine = mine(main);
        // The release count fills in with the profile, so a non-empty text means it has loaded.
        await(() -> text(mine, R.id.release).length() > 0);
        return mine;
    }

    static View mine(MainActivity main) {
        // Searches by type rather than position, and gives null when no MineFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the Mine tab, taps an entry there and gives the screen it starts. */
    public static Intent tap(MainActivity main, int id) {
        // The tab is tapped first so that the fragment's view exists. Idling the main looper runs
        // the work the tap posts before the started screen is read.
        main.findViewById(R.id.tab_mine).performClick();
        mine(main).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheProfileAndReloadsItOnPull() {
        View mine = openMine("13800000001");
        assertEquals("张三", text(mine, R.id.nickname));
        assertEquals("多多号：10001", text(mine, R.id.account));
        assertEquals("1", text(mine, R.id.release));
        assertEquals("0", text(mine, R.id.collection));
        api.state.find("users", "id", "10001").addProperty("nickName", "张三丰");
        HomeFragmentTest.pull(mine.findViewById(R.id.refresh), 300);
        await(() -> text(mine, R.id.nickname).equals("张三丰"));
        // The reload also updates the user cached in the session.
        assertEquals("张三丰", AppDataHolder.UserSession.getInstance().getUser().nickName);
    }

    @Test
    public void entriesOpenTheirScreens() {
        openMine("13800000001");
        // ids and screens are parallel arrays; the entry at each index must open the screen at the
        // same index.
        int[] ids = {R.id.lay_setting, R.id.iv_setting, R.id.lay_wallet, R.id.lay_my_buy, R.id.lay_my_release,
                R.id.lay_my_sale, R.id.lay_my_collection, R.id.lay_security_setting, R.id.lay_info, R.id.lay_about,
                R.id.lay_life_payment, R.id.lay_authentication};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, WalletActivity.class, MyBuyActivity.class,
                MyReleaseActivity.class, MySaleActivity.class, MyCollectionActivity.class, SecuritySettingActivity.class,
                UserInfoActivity.class, AboutActivity.class, LifePaymentActivity.class, AuthenticationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(main, ids[i]).getComponent().getClassName());
        }
        Intent chat = tap(main, R.id.lay_customer_service);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        SessionInfo service = (SessionInfo) chat.getSerializableExtra("sessionInfo");
        // The support chat is marked by toId -1.
        assertEquals(-1, service.toId);
        assertEquals("在线客服", service.name);

        String h5 = AppDataHolder.UserSession.getInstance().getConfig().h5Domain;
        // The web entries build their addresses from the configured H5 domain, which points at the
        // test server.
        assertTrue(h5.startsWith(api.baseUrl()));
        Intent help = tap(main, R.id.lay_help);
        assertEquals(h5 + "/#/app/helper", help.getStringExtra(WebViewActivity.H5URL));
        assertEquals("帮助中心", help.getStringExtra(WebViewActivity.TITLE));
        assertTrue(help.getBooleanExtra(WebViewActivity.SHOWMENU, true));
        Intent feedback = tap(main, R.id.lay_feedback);
        assertEquals(h5 + "/#/app/feedbackList", feedback.getStringExtra(WebViewActivity.H5URL));
        // The default is true, so only an extra that is present and false passes.
        assertFalse(feedback.getBooleanExtra(WebViewActivity.SHOWMENU, true));
        assertEquals(h5 + "/#/app/invitation", tap(main, R.id.lay_invitation).getStringExtra(WebViewActivity.H5URL));
    }

    @Test
    public void withoutAWalletAuthenticationAsksToOpenTheWallet() {
        // This account has no wallet, so authentication starts no screen and shows a tip dialog
        // instead.
        openMine("13800000004");
        assertNull(tap(main, R.id.lay_authentication));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请先开通钱包功能", ((TextView) tip.findViewById(R.id.content)).getText().toString());
        // Confirming closes the dialog and opens the wallet opening screen.
        tip.findViewById(R.id.confirm).performClick();
        assertFalse(tip.isShowing());
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
