/*
 * Checks the screen listing a group's red packets not yet grabbed, opened from the group info or
 * straight from a group id. Rows are read by child index, so each test waits for the row count
 * first. Tapping a row shows the open pop-up, or a dialog when the user has no wallet.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UnfinishedRedPacketActivityTest extends AppTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.record_list);
    }

    private static String name(Activity activity, int row) {
        // Reads a laid-out child, so the row must already be on screen.
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theGroupInfoListsThePacketsNotGrabbedAndOpensOne() {
        signIn("13800000001");
        SessionInfo session = new SessionInfo();
        session.toId = 20001;
        session.sessionType = 1;
        session.name = "测试群";
        session.userId = "10001";
        // The session is saved before the chat is built so the chat finds it stored.
        SessionManager.saveSession(session);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("sessionInfo", session)).setup().get();
        click(chat, R.id.menu);
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The info entry only starts a screen once its data has loaded, so the click repeats until
        // one starts.
        await(() -> {
            click(info, R.id.unfinished_red);
            return shadowOf(info).peekNextStartedActivity() != null;
        });
        Activity unfinished = Robolectric.buildActivity(UnfinishedRedPacketActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        await(() -> list(unfinished).getChildCount() == 2);
        assertEquals("李四的红包", name(unfinished, 0));
        assertEquals("张三的红包", name(unfinished, 1));

        list(unfinished).getChildAt(0).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In the pop-up, the second child holds the greeting and the third opens the packet.
        assertEquals("恭喜发财，大吉大利", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(2).performClick();
        await(() -> shadowOf(unfinished).peekNextStartedActivity() != null);
        RedDetailsEntity opened = (RedDetailsEntity) shadowOf(unfinished).getNextStartedActivity().getSerializableExtra("redDetails");
        assertEquals(30001, opened.id);
        // The opened packet is passed on marked as gained, and it leaves the list.
        assertTrue(opened.isGain);
        assertEquals(1, list(unfinished).getAdapter().getItemCount());
    }

    @Test
    public void withoutAWalletItAsksToOpenOneFirst() {
        signIn("13800000004");
        // Here the screen is built directly from a long group id, skipping the chat and info
        // screens.
        Activity unfinished = Robolectric.buildActivity(UnfinishedRedPacketActivity.class, new Intent().putExtra("groupId", 20001L)).setup().get();
        await(() -> list(unfinished).getChildCount() == 2);
        list(unfinished).getChildAt(0).performClick();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("请先开通钱包功能", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the dialog starts the wallet-opening screen.
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(unfinished).getNextStartedActivity().getComponent().getClassName());
    }
}
