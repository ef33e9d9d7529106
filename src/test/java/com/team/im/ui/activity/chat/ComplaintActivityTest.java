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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

public class ComplaintActivityTest extends AppTest {

    /** The complaint form reached from the group chat's information screen. */
    private Activity open() {
        signIn("13800000001");
        SessionInfo group = new SessionInfo();
        group.toId = 20001;
        group.sessionType = 1;
        Activity info = Robolectric.buildActivity(ChatInfoActivity.class,
                new Intent().putExtra("sessionInfo", group)).setup().get();
        await(() -> {
            click(info, R.id.complaint);
            return shadowOf(info).peekNextStartedActivity() != null;
        });
        return Robolectric.buildActivity(ComplaintActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    private static String submit(Activity screen) {
        SystemClock.sleep(600);
        ShadowToast.reset();
        click(screen, R.id.tevSubmit);
        return ShadowToast.getTextOfLatestToast();
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    @Test
    public void complaintWithPicturesIsUploadedAndSubmitted() throws Exception {
        Activity screen = open();
        RecyclerView reasons = screen.findViewById(R.id.reasonList);
        await(() -> reasons.getAdapter().getItemCount() == 4);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.layReason).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layContent).getVisibility());
        assertEquals("请输入投诉内容", submit(screen));

        EditText content = screen.findViewById(R.id.editContent);
        content.setText(new String(new char[200]).replace('\0', '骗'));
        content.setSelection(200);
        content.append("!");
        assertEquals(200, content.length());
        assertEquals("200/200", ((TextView) screen.findViewById(R.id.num)).getText().toString());

        RecyclerView images = screen.findViewById(R.id.imageList);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        await(() -> images.getAdapter().getItemCount() == 3);
        AddFriendActivityTest.tap(screen, images, 0, R.id.delete);
        assertEquals(2, images.getAdapter().getItemCount());

        assertEquals("请输入联系电话", submit(screen));
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        submit(screen);
        await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        List<?> complaints = api.state.list("complaints").asList();
        JsonObject complaint = (JsonObject) complaints.get(0);
        assertEquals("fraud group 20001", complaint.get("reasonKey").getAsString() + " " + complaint.get("type").getAsString()
                + " " + complaint.get("targetId").getAsString());
        String image = complaint.get("images").getAsString();
        assertEquals("b.jpg", new String(new URL(image).openStream().readAllBytes()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
