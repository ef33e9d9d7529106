package com.team.im.ui.activity.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.event.OfflineMessageEvent;
import com.team.im.manager.ImClient;
import com.team.im.stub.ApiServer;
import com.team.im.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the group tests: a user signs in and opens a group's chat and its info screen. */
public abstract class GroupTest extends AppTest {
    private volatile boolean offline;

    @Subscribe
    public void onOffline(OfflineMessageEvent event) {
        offline = true;
    }

    /** Signs in (the previous user signed out) and waits for the IM server's offline batch. */
    void signInAs(String phone) {
        ImClient.getInstance().clear();
        offline = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        signIn(phone);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> offline);
    }

    /** Signs in and opens the group's chat from the group list (the contacts tab's "群聊" row). */
    ChatActivity chat(String phone, String groupName) {
        signInAs(phone);
        GroupChatActivity list = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        ListView groups = list.findViewById(R.id.group_list);
        await(() -> groups.getAdapter() != null);
        for (int i = 0; i < groups.getCount(); i++) {
            if (groups.getItemAtPosition(i).equals(groupName)) {
                shadowOf(groups).performItemClick(i);
            }
        }
        return next(list);
    }

    /** The info screen of the group's chat. */
    ChatInfoActivity info(String phone, String groupName) {
        return open(chat(phone, groupName), R.id.menu);
    }

    /** Clicks the view until it starts a screen (entries wait for loaded data), and builds that screen. */
    static <T extends Activity> T open(Activity from, int id) {
        await(() -> {
            click(from, id);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return next(from);
    }

    /** The row of the list that shows the text, once it is there. */
    static View row(Activity activity, int listId, String text) {
        ViewGroup list = activity.findViewById(listId);
        View[] row = new View[1];
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void tap(Activity activity, int listId, String text) {
        row(activity, listId, text).performClick();
        await(() -> true);
    }

    static void awaitText(Activity activity, int id, String text) {
        await(() -> text(activity, id).equals(text));
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> true);
    }

    JsonObject group(String id) {
        return api.state.find("groups", "id", id);
    }

    JsonObject member(String groupId, String userId) {
        return ApiServer.State.find(group(groupId).getAsJsonArray("members"), "userId", userId);
    }
}
