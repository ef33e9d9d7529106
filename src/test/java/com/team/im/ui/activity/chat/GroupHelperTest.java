/*
 * Tests screens reached from a group's info page: the helper list and a helper's details, the
 * group QR code, and the pull-down reload of the group list. Screens are opened with GroupTest's
 * open and info, and are driven with its row, tap, confirm and await helpers. group(id) reads a
 * group straight from the api state, so assertions see what the screens' requests changed there.
 * Helper records are checked live, so a rename or token reset is visible in the same object.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.R;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.util.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.IntStream;

/** The owner (张三) of 测试群: its helpers, its QR code, and the list of the owner's groups. */
public class GroupHelperTest extends GroupTest {

    @Test
    public void ownerAddsAHelperAfterTheDisclaimer() {
        GroupHelperActivity helpers = open(info("13800000001", "测试群"), R.id.group_helper);
        // The counter starts at 0 of 5 and the added list shows only its empty row. Adding goes
        // through a disclaimer dialog that must be confirmed.
        awaitText(helpers, R.id.tv_add, "已添加0/5");
        row(helpers, R.id.add_list, "未添加任何助手");
        row(helpers, R.id.all_list, "营销助手").findViewById(R.id.value).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        awaitToast("群助手添加成功");
        awaitText(helpers, R.id.tv_add, "已添加1/5");
        tap(helpers, R.id.add_list, "营销助手");
        // The newly added helper row opens its details with aideId 1.
        assertEquals(1, shadowOf(helpers).getNextStartedActivity().getIntExtra("aideId", 0));
    }

    @Test
    public void helperDetailsAddRenameResetAndRemove() {
        GroupHelperActivity helpers = open(info("13800000001", "测试群"), R.id.group_helper);
        tap(helpers, R.id.all_list, "欢迎助手");
        GroupHelperDetailsActivity details;
        // The first add tap is made while this block holds the api.state monitor. The later wait
        // expects the screen to still offer adding, so that early tap must not have added the
        // helper.
        synchronized (api.state) {
            details = next(helpers);
            click(details, R.id.add);
        }
        awaitText(details, R.id.add, "添加到本群");
        click(details, R.id.add);
        confirm();
        awaitText(details, R.id.add, "从本群移出");
        // The helper record is read live from group 20001, and the same object is checked after
        // the rename and the token reset.
        JsonObject helper = group("20001").getAsJsonArray("helpers").get(0).getAsJsonObject();
        click(details, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places the group number and the token on the clipboard as two lines.
        assertEquals("群号：20001\n令牌：" + helper.get("token").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(details, R.id.look_api);
        // The API button opens the web view on /h5/aide/2, the id of this helper.
        assertEquals(api.baseUrl() + "/h5/aide/2", shadowOf(details).getNextStartedActivity().getStringExtra(WebViewActivity.H5URL));
        EditText name = details.findViewById(R.id.group_name);
        name.setText("");
        click(details, R.id.save);
        awaitToast("请输入昵称");
        // The empty name is refused first. Then 16 characters, one over the 15-character limit,
        // are refused before a 2-character name is accepted.
        name.setText("一二三四五六七八九十一二三四五六");
        click(details, R.id.save);
        awaitToast("昵称长度限15字符以内");
        name.setText("迎新");
        click(details, R.id.save);
        awaitToast("昵称修改成功");
        assertEquals("迎新", helper.get("name").getAsString());
        String token = helper.get("token").getAsString();
        click(details, R.id.reset_token);
        confirm();
        awaitToast("令牌重置成功");
        // Reset must replace the token, and the key field must then show the new one.
        assertNotEquals(token, helper.get("token").getAsString());
        awaitText(details, R.id.key, helper.get("token").getAsString());
        // Now that the helper is added, the same button removes it after confirmation and closes
        // the page, leaving group 20001 with no helpers.
        click(details, R.id.add);
        confirm();
        await(details::isFinishing);
        assertEquals(0, group("20001").getAsJsonArray("helpers").size());
    }

    @Test
    public void groupCodeHoldsTheJoinCodeAndIsSaved() {
        GroupCodeActivity code = open(info("13800000001", "测试群"), R.id.group_code);
        ImageView image = code.findViewById(R.id.code);
        // The shown QR bitmap must decode to 888888, the code that the join tests map to group
        // 20001.
        assertEquals("888888", BitmapUtils.decodeQrCode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        shadowOf(code.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(code, R.id.save);
        // Saving needs the storage permission. The toast carries the saved path after a fixed
        // prefix; stripping the prefix gives the file, which must not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("已保存到", "")).length() > 0);
    }

    @Test
    public void groupListReloadsOnPullDown() {
        signInAs("13800000001");
        GroupChatActivity list = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        ListView groups = list.findViewById(R.id.group_list);
        await(() -> groups.getCount() > 0);
        int before = groups.getCount();
        // Adds 10001 to group 20003 only in the api state, so only a reload can make it appear.
        group("20003").getAsJsonArray("members").add(JsonParser.parseString("{userId: 10001, userType: myJoin}"));
        View refresh = list.findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // A down event at y 10, a move to y 400 and an up event on the refresh view form a 390 px
        // pull-down. The list must then grow by exactly one and include the new group.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        await(() -> groups.getCount() == before + 1);
        assertTrue(IntStream.range(0, before + 1).anyMatch(i -> groups.getItemAtPosition(i).equals("户外群")));
    }
}
