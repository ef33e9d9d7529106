/*
 * Tests joining groups in three ways: AddGroupActivity opened with a scanned code, invitations
 * sent from InvitedMembersActivity, and InvitationGroupActivity. The approval screens
 * ExamineCodeAddActivity and ExamineAddGroupActivity are opened from notice lines in the
 * approver's group chat. Steps switch users with signInAs, and outcomes are checked in the api
 * state through member and find. The invitation helper inserts a groupApplies record directly, so
 * the invitation screen can be checked in each state without sending one first.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Joining groups: by code, by invitation, and the audits of the creator (李四) of the protected 户外群. */
public class GroupJoinTest extends GroupTest {

    @Test
    public void joinByCodeIsApprovedFromTheNoticeLine() {
        signInAs("13800000001");
        AddGroupActivity add = addGroup("777777");
        // Code 777777 belongs to a group 10001 has not joined, so the screen offers joining and
        // shows its 3 members. Membership comes only after the approval below.
        awaitText(add, R.id.join, "加入该群聊");
        assertEquals("3人", text(add, R.id.num));
        click(add, R.id.join);
        await(add::isFinishing);
        ChatActivity chat = chat("13800000002", "户外群");
        // The approver's chat for that group shows the join notice, and tapping its text opens the
        // audit screen.
        row(chat, R.id.chat_list, "张三申请通过群二维码加入群聊").findViewById(R.id.tv_notice_content).performClick();
        ExamineCodeAddActivity examine = next(chat);
        awaitText(examine, R.id.join, "通过审核");
        click(examine, R.id.join);
        await(examine::isFinishing);
        // Approval makes 10001 a member with userType myJoin.
        assertEquals("myJoin", member("20003", "10001").get("userType").getAsString());
        // Reopening the audit from the same intent shows who already approved it, instead of the
        // approve button.
        ExamineCodeAddActivity again = Robolectric.buildActivity(ExamineCodeAddActivity.class, examine.getIntent()).setup().get();
        awaitText(again, R.id.join, "管理员\"李四\"已同意");
    }

    @Test
    public void codeOfAJoinedGroupOpensItsChatAndAnUnknownCodeCloses() {
        signInAs("13800000001");
        // 888888 is a group 10001 is already in, so the join screen closes and starts chat 20001.
        // 000000 matches no group, so it closes with the not-found toast.
        AddGroupActivity joined = addGroup("888888");
        await(joined::isFinishing);
        assertEquals(20001, ((SessionInfo) shadowOf(joined).getNextStartedActivity().getSerializableExtra("sessionInfo")).toId);
        AddGroupActivity unknown = addGroup("000000");
        await(unknown::isFinishing);
        awaitToast("群不存在");
    }

    @Test
    public void invitedFriendJoinsFromTheInvitation() {
        InvitedMembersActivity invite = open(info("13800000001", "读书会"), R.id.invite_members);
        click(invite, R.id.sure);
        // Confirming with nobody selected is refused.
        awaitToast("请选择好友");
        row(invite, R.id.group_list, "老赵");
        ((EditText) invite.findViewById(R.id.search)).setText("李");
        assertEquals(1, ((RecyclerView) invite.findViewById(R.id.group_list)).getAdapter().getItemCount());
        tap(invite, R.id.group_list, "李四");
        click(invite, R.id.sure);
        awaitToast("邀请已发送");
        // Switches to the invitee and opens the one-to-one chat with 10001, where the invitation
        // card is shown.
        signInAs("13800000002");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("sessionInfo", SessionManager.findSession(10001, 0))).setup().get();
        row(chat, R.id.chat_list, "邀请你加入\"读书会\"").findViewById(R.id.rl_invite).performClick();
        InvitationGroupActivity invitation;
        // Join is tapped while this block holds the api.state monitor. Afterwards the screen must
        // still offer joining, and 10002 must not be a member yet.
        synchronized (api.state) {
            invitation = next(chat);
            click(invitation, R.id.join);
        }
        awaitText(invitation, R.id.join, "加入该群聊");
        assertNull(member("20002", "10002"));
        click(invitation, R.id.join);
        await(() -> {
            // Each poll idles the main looper 500 ms so that delayed posts run, until the join
            // starts the chat of group 20002.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(invitation).peekNextStartedActivity() != null;
        });
        assertNotNull(member("20002", "10002"));
        assertEquals(20002, ((SessionInfo) shadowOf(invitation).getNextStartedActivity().getSerializableExtra("sessionInfo")).toId);
    }

    @Test
    public void invitationShowsWhetherItStillHolds() {
        signIn("13800000002");
        // Being already in 20001 shows the joined label. Status "join" shows expired, and an empty
        // status also shows expired once the group is dissolved.
        awaitText(invitation("20001", ""), R.id.join, "已加入");
        awaitText(invitation("20002", "join"), R.id.join, "已失效");
        group("20002").addProperty("status", "dissolved");
        awaitText(invitation("20002", ""), R.id.join, "已失效");
    }

    @Test
    public void memberInvitationToAProtectedGroupIsApprovedByTheCreator() {
        InvitedMembersActivity invite = open(info("13800000004", "户外群"), R.id.invite_members);
        tap(invite, R.id.group_list, "张三");
        click(invite, R.id.sure);
        awaitToast("邀请已发送");
        ChatActivity chat = chat("13800000002", "户外群");
        row(chat, R.id.chat_list, "赵六邀请1位朋友加入群聊").findViewById(R.id.tv_notice_content).performClick();
        ExamineAddGroupActivity examine = next(chat);
        awaitText(examine, R.id.join, "通过审核");
        row(examine, R.id.userList, "张三");
        click(examine, R.id.join);
        await(examine::isFinishing);
        // Approval stores a groupApplies record for the invitee 10001.
        assertNotNull(api.state.find("groupApplies", "userId", "10001"));
        ExamineAddGroupActivity again = Robolectric.buildActivity(ExamineAddGroupActivity.class, examine.getIntent()).setup().get();
        awaitText(again, R.id.join, "群主\"李四\"已同意");
    }

    /** The join screen as the scan screen opens it for a scanned group code. */
    private static AddGroupActivity addGroup(String code) {
        return Robolectric.buildActivity(AddGroupActivity.class, new Intent().putExtra("code", code)).setup().get();
    }

    /** 李四's invitation from 张三 to the group, in the state given, as the invitation screen shows it. */
    private InvitationGroupActivity invitation(String groupId, String status) {
        // Ids follow the list size, so the new record's id equals the size after adding, which is
        // what applyId passes. For example, with 2 records present, the new one gets id 3 and
        // applyId 3.
        JsonArray applies = api.state.list("groupApplies");
        JsonObject invitation = JsonParser.parseString("{kind: invite, inviterId: 10001, userId: 10002}").getAsJsonObject();
        invitation.addProperty("id", applies.size() + 1);
        invitation.addProperty("groupId", groupId);
        invitation.addProperty("status", status);
        applies.add(invitation);
        return Robolectric.buildActivity(InvitationGroupActivity.class, new Intent().putExtra("applyId", applies.size())).setup().get();
    }
}
