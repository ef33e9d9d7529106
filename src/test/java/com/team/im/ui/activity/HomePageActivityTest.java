/*
 * Checks where the launcher screen sends the user, with the sign-in state written straight into
 * the stored session and no server involved. Each test sets the session or leaves it empty, builds
 * the launcher, lets two seconds pass, and compares the class of the activity it started.
 */
package com.team.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.team.im.ui.activity.center.BanExplainActivity;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: the splash routes by the stored sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * Two seconds of looper time let the launcher's delayed routing run. The launcher must then be
     * finishing, and the class name of the activity it started is returned.
     */
    private String startedAfterSplash() {
        Activity splash = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Marks the session signed in and stores a minimal user JSON with id 1 and the given
     * userStatus, such as "normal" or "ban".
     */
    private void signIn(String status) {
        AppDataHolder.UserSession.getInstance().setLoggedIn(true);
        AppDataHolder.UserSession.getInstance().setUserInfo("{\"id\":\"1\",\"userStatus\":\"" + status + "\"}");
    }

    @Test
    public void signedOutOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void signedInOpensMain() {
        signIn("normal");
        assertEquals(MainActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void bannedOpensBanExplain() {
        signIn("ban");
        assertEquals(BanExplainActivity.class.getName(), startedAfterSplash());
    }
}
