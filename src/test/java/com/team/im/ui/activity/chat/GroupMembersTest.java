/*
 * Drives the group-management screens of group 20001 under Robolectric and checks both what they
 * show and what they leave in the stub server's member records. Each test signs in through
 * GroupTest's chat or info helpers and reaches a screen by clicking an entry until it starts one.
 * It then taps list rows found by their text and reads the server back through group and member.
 * Some tests edit that server state first, so the screen loads the edited data.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.team.im.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The owner (张三) of 测试群 manages its members; 李四 is a plain member, 赵六 a manager. */
public class GroupMembersTest extends GroupTest {

    @Test
    public void ownerMakesAManager() {
        ChatActivity chat = chat("13800000001", "测试群");
        AddManagerActivity add = open(open(chat, R.id.menu), R.id.add_manager);
        // With nothing selected the confirm button only toasts a prompt, so a member must be
        // chosen before any request is sent.
        click(add, R.id.sure);
        awaitToast("请选择成员");
        tap(add, R.id.group_list, "李四");
        // The button label counts the selection, so one tap gives a count of one.
        assertEquals("确定(1)", text(add, R.id.sure));
        click(add, R.id.sure);
        // The screen finishes only after the request completes, so the member record is read only
        // after this wait.
        await(add::isFinishing);
        assertEquals("myManager", member("20001", "10002").get("userType").getAsString());
        // The chat list must gain the notice row, and row keeps waiting until it appears.
        row(chat, R.id.chat_list, "李四成为管理员");
    }

    @Test
    public void managersStayWithinTheLimit() {
        // Three members are made managers before the screen opens. 10002 is changed in place, and
        // 10003 and 10005 are added as entries that Gson parses leniently from unquoted JSON.
        member("20001", "10002").addProperty("userType", "myManager");
        for (String id : new String[]{"10003", "10005"}) {
            group("20001").getAsJsonArray("members").add(JsonParser.parseString("{userId: " + id + ", userType: myManager}"));
        }
        AddManagerActivity add = open(info("13800000001", "测试群"), R.id.add_manager);
        tap(add, R.id.group_list, "张三");
        tap(add, R.id.group_list, "王五");
        awaitToast("管理员不能超过5个");
        // Only one of the two taps is kept, and the limit toast shows.
        assertEquals("确定(1)", text(add, R.id.sure));
    }

    @Test
    public void ownerMutesAMember() {
        ChatActivity chat = chat("13800000001", "测试群");
        ChoiceForbiddenActivity choice = open(open(chat, R.id.menu), R.id.forbidden);
        tap(choice, R.id.group_list, "李四");
        // Tapping a member starts the duration screen for a result. The test builds that screen
        // from the same intent, picks its first option and hands its result back through
        // receiveResult, as Android would on return.
        Intent pick = shadowOf(choice).getNextStartedActivityForResult().intent;
        SettingForbiddenActivity setting = Robolectric.buildActivity(SettingForbiddenActivity.class, pick).setup().get();
        ((ViewGroup) setting.findViewById(R.id.times)).getChildAt(0).performClick();
        shadowOf(choice).receiveResult(pick, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        awaitToast("禁言成功");
        long left = member("20001", "10002").get("muteUntil").getAsLong() - System.currentTimeMillis();
        // muteUntil is an absolute time in milliseconds, so the remainder must fall in (9, 10]
        // minutes. For example, 600000 ms set and 300 ms elapsed leaves 599700.
        assertTrue(left > 9 * 60000 && left <= 10 * 60000);
        row(chat, R.id.chat_list, "李四被禁言10分钟");
        // The muted member's own chat must show the countdown banner.
        ChatActivity muted = chat("13800000002", "测试群");
        await(() -> text(muted, R.id.tv_forbidden).endsWith("后解除禁言"));
    }

    @Test
    public void ownerRemovesAMemberButNotThemselves() {
        ChatActivity chat = chat("13800000001", "测试群");
        DeleteMembersActivity delete = open(open(chat, R.id.menu), R.id.delete_members);
        tap(delete, R.id.groupList, "张三");
        tap(delete, R.id.groupList, "李四");
        // The owner's own row is not selectable, so only one member is counted.
        assertEquals("删除(1)", text(delete, R.id.sure));
        click(delete, R.id.sure);
        awaitToast("删除成功");
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // find gives null once the member is gone from the group's members array.
        assertNull(member("20001", "10002"));
        row(chat, R.id.chat_list, "李四被移出群聊");
    }

    @Test
    public void managerMayRemoveOnlyPlainMembers() {
        DeleteMembersActivity delete = open(info("13800000004", "测试群"), R.id.delete_members);
        click(delete, R.id.sure);
        awaitToast("请选择成员");
        tap(delete, R.id.groupList, "张三");
        tap(delete, R.id.groupList, "赵六");
        tap(delete, R.id.groupList, "李四");
        // A manager can select only the plain member; the taps on the owner and the other manager
        // add nothing.
        assertEquals("删除(1)", text(delete, R.id.sure));
    }

    @Test
    public void ownerBarsAMemberFromRedPackets() {
        ProhibitRedActivity red = open(info("13800000001", "测试群"), R.id.prohibit_red);
        click(red, R.id.sure);
        awaitToast("请选择成员");
        tap(red, R.id.group_list, "李四");
        click(red, R.id.sure);
        await(red::isFinishing);
        assertTrue(member("20001", "10002").get("redProhibited").getAsBoolean());
    }

    @Test
    public void ownerFindsAMemberAndOpensTheProfileWithTheGroup() {
        MembersSearchActivity search = open(info("13800000001", "测试群"), R.id.search_members);
        Intent profile = openFound(search, "李");
        // The profile gets the member id as a long and the group id as a string.
        assertEquals(10002, profile.getLongExtra("firendId", 0));
        assertEquals("20001", profile.getStringExtra("groupId"));
    }

    @Test
    public void plainMemberOfAProtectedGroupOpensNeitherThemselvesNorWithTheGroup() {
        group("20001").addProperty("isProtect", true);
        MembersSearchActivity search = open(info("13800000002", "测试群"), R.id.search_members);
        // Under protection the user's own row opens nothing, so openFound gives null.
        assertNull(openFound(search, "李四"));
        Intent profile = openFound(search, "张三");
        assertEquals(10001, profile.getLongExtra("firendId", 0));
        assertNull(profile.getStringExtra("groupId"));
    }

    /** Searches the name and taps the member found; the profile opened, or null. */
    private static Intent openFound(MembersSearchActivity search, String name) {
        ((EditText) search.findViewById(R.id.search)).setText(name);
        tap(search, R.id.userList, name);
        // Waits for the latest dialog to close before reading the started activity;
        // getNextStartedActivity gives null when nothing started.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(search).getNextStartedActivity();
    }
}
