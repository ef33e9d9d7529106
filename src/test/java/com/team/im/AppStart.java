/*
 * Runs the whole app once under Robolectric to show where it lands. It starts an API server and an
 * IM server on free ports, saves their addresses in the config settings the app reads, and gives
 * the device the phone number from the phone system property. It then builds the launcher screen
 * and follows each activity started in turn, tapping login on any screen that has that view when a
 * number was given. Finally it prints the last screen's visible texts and draws that screen into a
 * PNG file.
 */
package com.team.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.team.im.stub.ApiServer;
import com.team.im.stub.ImServer;
import com.team.im.ui.activity.HomePageActivity;
import com.team.im.util.storage.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the stand-in servers, points the app at them, launches
 * the app from its launcher and follows it to the screen it lands on (with -Dphone=<number> it
 * signs in on the login screen with that number), prints that screen and its texts, and saves it
 * as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so the addresses are read back from the
        // running servers below.
        ApiServer api = new ApiServer().start(0);
        ImServer im = new ImServer(api).start(0);
        // Written before any activity is built, so every screen started below reads these
        // addresses.
        UserSession.getConfig().putString("address", api.baseUrl());
        UserSession.getConfig().putString("imAddress", im.address());
        // An empty default means no number: the device reports an empty line-1 number and the
        // login tap below is skipped.
        String phone = System.getProperty("phone", "");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);

        Activity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Advancing the main looper's clock by two seconds lets delayed work posted by the
        // launcher screen run and queue its next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each pass takes the intent the current activity started, builds that activity with it
        // and makes it current. The loop stops at the first activity that has started nothing.
        // getNextStartedActivity removes the intent from the queue, so no start is followed twice.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Taps login only when a number was given and the screen has that view, then waits
            // until the screen has queued its next start for the following pass.
            if (!phone.isEmpty() && activity.findViewById(R.id.login) != null) {
                AppTest.click(activity, R.id.login);
                // A separate local is needed because the lambda cannot capture activity, which the
                // loop reassigns.
                Activity login = activity;
                AppTest.await(() -> shadowOf(login).peekNextStartedActivity() != null);
            }
            // An always-true condition just idles the main looper once, so work posted during
            // setup runs before the loop looks for the next start.
            AppTest.await(() -> true);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // lets draw() render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
        im.stop();
        api.stop();
    }

    /**
     * Depth-first walk that prints each non-empty text. A view that is not VISIBLE returns before
     * its children are visited, so everything under it is skipped as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
