/*
 * Opens the privacy settings from main's settings screen and checks that the seven switches match
 * user 10001's privacy row on the API server. It then flips code and phone, saves, and checks both
 * the server row and a newly built screen.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.fragment.MineFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacySettingActivityTest extends AppTest {

    @Test
    public void switchesLoadAndSaveTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, MineFragmentTest.tap(main, R.id.lay_setting)).setup().get();
        click(setting, R.id.privacy);
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // The switches are set only after the settings request answers. phone is stored as true,
        // so its being checked marks the load.
        await(() -> screen.phone.isChecked());
        Switch[] switches = {screen.phone, screen.account, screen.group, screen.code, screen.card, screen.verification, screen.details};
        // The expected stored values, in the same order as the switches above.
        boolean[] stored = {true, true, true, false, true, true, false};
        for (int i = 0; i < switches.length; i++) {
            assertEquals(stored[i], switches[i].isChecked());
        }

        // The await below reads this row again after the save, so the server's update has to show
        // in it.
        JsonObject row = api.state.find("privacy", "userId", "10001");
        // These taps turn code on and phone off, and the action tap sends both to the server.
        click(screen, R.id.code);
        click(screen, R.id.phone);
        click(screen, R.id.action);
        await(() -> row.get("code").getAsBoolean() && !row.get("phone").getAsBoolean());
        // A new screen built without an intent loads the saved values: code on, phone off, account
        // unchanged.
        PrivacySettingActivity again = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        await(() -> again.code.isChecked());
        assertFalse(again.phone.isChecked());
        assertTrue(again.account.isChecked());
    }
}
