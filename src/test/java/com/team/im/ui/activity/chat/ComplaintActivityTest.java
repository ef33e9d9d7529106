/*
 * Drives the complaint form end to end under Robolectric. open signs a user in, saves a session of
 * the given type, opens its chat, and goes through the chat's info screen to the complaint screen,
 * which it returns. Each test picks the first reason and fills the content and phone fields.
 * submit taps the submit button and returns the toast that tap raised. complaint then waits for
 * the success dialog and reads the single stored complaint from the api state. The first test also
 * covers the 200-character limit and the picture picker.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

public class ComplaintActivityTest extends AppTest {

    /** The complaint form reached from the chat's information screen, of a group (type 1) or a friend (type 0). */
    private Activity open(long toId, int type) {
        signIn("13800000001");
        SessionInfo session = new SessionInfo();
        session.toId = toId;
        session.sessionType = type;
        session.userId = "10001";
        SessionManager.saveSession(session);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("sessionInfo", session)).setup().get();
        click(chat, R.id.menu);
        Activity info = next(chat);
        // The complaint item is clicked again on every poll until peekNextStartedActivity sees a
        // started activity. A single click followed by a wait would fail if that click landed
        // before the info screen responded to it.
        await(() -> {
            click(info, R.id.complaint);
            return shadowOf(info).peekNextStartedActivity() != null;
        });
        return next(info);
    }

    /** The one complaint the HTTP stand-in holds: reason, type and target. */
    private JsonObject complaint() {
        // Waits for the TipDialog that follows a successful submit before reading state, so the
        // complaint is already in the list. The "fraud" key is expected because both tests pick
        // reason position 0.
        await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        JsonObject complaint = (JsonObject) api.state.list("complaints").get(0);
        assertEquals("fraud", complaint.get("reasonKey").getAsString());
        return complaint;
    }

    private static String submit(Activity screen) {
        // Advances the clock 600 ms before each tap, so that several submits in one test are
        // spaced apart. Resetting ShadowToast makes the returned text belong to this tap alone, or
        // null if the tap raised no toast.
        SystemClock.sleep(600);
        ShadowToast.reset();
        click(screen, R.id.tevSubmit);
        return ShadowToast.getTextOfLatestToast();
    }

    private static File picture(String name) throws Exception {
        // Uses the file name as the file's content, so an uploaded picture can be identified by
        // reading its bytes back (b.jpg is checked that way below).
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    @Test
    public void complaintWithPicturesIsUploadedAndSubmitted() throws Exception {
        Activity screen = open(20001, 1);
        RecyclerView reasons = screen.findViewById(R.id.reasonList);
        await(() -> reasons.getAdapter().getItemCount() == 4);
        // Waits until all four reasons are bound before tapping the first one. That tap must swap
        // the reason panel for the content panel.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.layReason).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layContent).getVisibility());
        // Submitting with empty content must be refused with the content prompt.
        assertEquals("请输入投诉内容", submit(screen));

        EditText content = screen.findViewById(R.id.editContent);
        // Fills exactly 200 copies of one character and appends one more at the end. The field
        // stays at 200 and the counter reads 200/200, so input is capped at 200.
        content.setText(new String(new char[200]).replace('\0', '骗'));
        content.setSelection(200);
        content.append("!");
        assertEquals(200, content.length());
        assertEquals("200/200", ((TextView) screen.findViewById(R.id.num)).getText().toString());

        RecyclerView images = screen.findViewById(R.id.imageList);
        // Position 0 of the image list is the add tile at first, and tapping it starts an
        // ACTION_GET_CONTENT picker.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returns two pictures as ClipData, the multi-select form of the result. The list goes
        // from 1 to 3 items: the two pictures plus the add tile.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        await(() -> images.getAdapter().getItemCount() == 3);
        // Deleting at position 0 removes a.jpg, since only b.jpg is uploaded later. So the picked
        // pictures sit ahead of the add tile.
        AddFriendActivityTest.tap(screen, images, 0, R.id.delete);
        assertEquals(2, images.getAdapter().getItemCount());

        // The phone prompt appears only now, because the content check passes once content is set.
        assertEquals("请输入联系电话", submit(screen));
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        submit(screen);
        JsonObject complaint = complaint();
        // A type 1 session is filed as "group", with the session's toId as targetId.
        assertEquals("group 20001", complaint.get("type").getAsString() + " " + complaint.get("targetId").getAsString());
        String image = complaint.get("images").getAsString();
        // The stored images value is a URL. Reading it yields b.jpg's bytes, so only the picture
        // left after the delete was uploaded.
        assertEquals("b.jpg", new String(new URL(image).openStream().readAllBytes()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneToOneComplaintNamesTheFriend() {
        Activity screen = open(10002, 0);
        RecyclerView reasons = screen.findViewById(R.id.reasonList);
        await(() -> reasons.getAdapter().getItemCount() == 4);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) screen.findViewById(R.id.editContent)).setText("骗");
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        submit(screen);
        JsonObject complaint = complaint();
        // A type 0 session is filed as "personal", with the friend's id 10002 as target.
        assertEquals("personal 10002", complaint.get("type").getAsString() + " " + complaint.get("targetId").getAsString());
    }
}
