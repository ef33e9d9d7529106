/*
 * Tests the screen that edits the server addresses. submit fills both address fields and taps
 * submit, and the tests read the stored values back from UserSession's config. A valid submit
 * saves the address, ends the session and starts the login screen, while a rejected one only shows
 * a toast. Each preset button stores a fixed pair of addresses and goes to login.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.LoginActivity;
import com.team.im.ui.activity.MainActivity;
import com.team.im.util.AppDataHolder;
import com.team.im.util.storage.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RequestAddressActivityTest extends AppTest {

    /**
     * Opens the screen directly, without going through settings or signing a user in.
     */
    private Activity open() {
        return Robolectric.buildActivity(RequestAddressActivity.class).setup().get();
    }

    private void submit(Activity screen, String address, String imAddress) {
        ((EditText) screen.findViewById(R.id.address)).setText(address);
        ((EditText) screen.findViewById(R.id.im_address)).setText(imAddress);
        click(screen, R.id.submit);
    }

    @Test
    public void submitStoresAddressesAndSignsOut() {
        signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.lay_setting);
        Activity setting = next(main);
        click(setting, R.id.request_address);
        Activity screen = next(setting);
        // Before anything is edited, the screen shows the api base url that is currently in use.
        assertEquals("接口地址：" + api.baseUrl(), ((TextView) screen.findViewById(R.id.old_address)).getText().toString());
        submit(screen, api.baseUrl(), im.address());
        assertEquals(api.baseUrl(), UserSession.getConfig().getString("address", ""));
        assertFalse(AppDataHolder.UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitChecksEachAddress() {
        Activity screen = open();
        submit(screen, "", im.address());
        assertEquals("请输入接口请求地址", ShadowToast.getTextOfLatestToast());
        submit(screen, "127.0.0.1:1", im.address());
        assertEquals("请输入正确的接口请求地址", ShadowToast.getTextOfLatestToast());
        submit(screen, api.baseUrl(), "");
        assertEquals("请输入im服务器地址", ShadowToast.getTextOfLatestToast());
        // After the three rejections, the stored address equals the api base url and no screen has
        // been started.
        assertEquals(api.baseUrl(), UserSession.getConfig().getString("address", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void presetsStoreTheirAddressesWithoutConnecting() {
        String[][] presets = {
                {"https://app.im-service.example", "app.im-service.example:8088"},
                {"http://app-dev.im-service.example", "app.im-service.example:8088"},
                {"http://192.168.0.123:8080", "192.168.0.123:8088"}};
        int[] buttons = {R.id.prod, R.id.dev, R.id.local};
        // A fresh screen is built for each preset, so getNextStartedActivity only sees the intent
        // that button started. Presets and buttons are paired by index.
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open();
            click(screen, buttons[i]);
            assertEquals(presets[i][0], UserSession.getConfig().getString("address", ""));
            assertEquals(presets[i][1], UserSession.getConfig().getString("imAddress", ""));
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
