package com.team.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.team.im.manager.ImClient;
import com.team.im.util.BitmapUtils;
import com.team.im.stub.ApiServer;
import com.team.im.stub.ImServer;
import com.team.im.ui.activity.LoginActivity;
import com.team.im.util.storage.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: starts the stand-in servers on free ports and points the app's address
 * settings at them; signIn() signs in through the login screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    protected ImServer im;

    @Before
    public void startServers() throws Exception {
        api = new ApiServer().start(0);
        im = new ImServer(api).start(0);
        UserSession.getConfig().putString("address", api.baseUrl());
        UserSession.getConfig().putString("imAddress", im.address());
        // the test clock starts near 0: the fast-click guard must not take the first tap for a repeat
        ReflectionHelpers.setStaticField(BitmapUtils.class, "lastClick", -1000L);
    }

    @After
    public void stopServers() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ImClient.getInstance().clear();
        // static state that outlives a test in Robolectric's sandbox: the bus and the open database
        for (String[] field : new String[][]{{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"com.team.im.util.SessionManager", "database"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        im.stop();
        api.stop();
    }

    /** Gives this device the phone number, signs in on the login screen, returns the next screen's intent. */
    protected Intent signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Builds the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item of the pop-up menu that shows now whose text is item. */
    public static void popupItem(String item) {
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        await(() -> true);
    }

    /** Clicks the view as a user would: ButterKnife takes one click per frame, so the frame runs. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads); a
     * condition that throws because its views are not there yet counts as not holding.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                assertTrue("timed out", condition.getAsBoolean());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
