/*
 * Shows information on a group chat. It reads the session from the "sessionInfo" extra, asks the
 * presenter for the group's details, and makes each child of the entries container a link handled
 * by open. open does nothing until showGroupDetails has stored the details; after that it builds
 * an intent with "groupId" plus the extras the chosen screen reads.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.ChatInfoView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.ChatInfoPresenter;
import com.team.im.presenter.base.BasePresenter;

import java.io.Serializable;

/** Information on a group chat: one entry per group screen, each given the extras it reads. */
public class ChatInfoActivity extends BaseActivity<ChatInfoPresenter> implements ChatInfoView {
    /**
     * initWidget dereferences session.toId, so the "sessionInfo" extra is required; without it
     * setup throws.
     */
    private SessionInfo session;
    /**
     * Null until the presenter delivers details, and replaced on each later delivery.
     */
    private GroupDetailsEntity group;

    @Override
    public int getResId() {
        return R.layout.activity_chat_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChatInfoPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        session = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        ((TextView) findViewById(R.id.title)).setText("聊天信息");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ViewGroup entries = findViewById(R.id.entries);
        // Every child gets the same handler, so a child whose id matches no case falls to the
        // default branch and opens ComplaintActivity.
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this::open);
        }
        getPresenter().getGroupDetails(session.toId);
    }

    @Override
    public void showGroupDetails(GroupDetailsEntity details) {
        group = details;
    }

    /** Entries wait for the group's details, which hold its members and the user's role. */
    private void open(View entry) {
        // A tap made before the details arrive is dropped rather than queued.
        if (group == null) {
            return;
        }
        // "groupId" goes on every intent, the default one included.
        Intent intent = new Intent().putExtra("groupId", session.toId);
        switch (entry.getId()) {
            case R.id.search_members:
                intent.setClass(this, MembersSearchActivity.class)
                        .putExtra("members", (Serializable) group.members).putExtra("groupEntity", group);
                break;
            case R.id.invite_members:
                intent.setClass(this, InvitedMembersActivity.class);
                break;
            case R.id.delete_members:
                // "isOwner" is true only when the user's role in this group is "myCreate".
                intent.setClass(this, DeleteMembersActivity.class).putExtra("isOwner", "myCreate".equals(group.userType));
                break;
            case R.id.add_manager:
                // Counts the managers among the loaded members; for example, members whose
                // userType is myCreate, myManager, myManager and any other value give 2, sent as
                // "mangerNum".
                int managers = 0;
                for (GroupDetailsEntity.MembersBean member : group.members) {
                    if ("myManager".equals(member.userType)) {
                        managers++;
                    }
                }
                intent.setClass(this, AddManagerActivity.class).putExtra("mangerNum", managers);
                break;
            case R.id.forbidden:
                intent.setClass(this, ChoiceForbiddenActivity.class);
                break;
            case R.id.prohibit_red:
                intent.setClass(this, ProhibitRedActivity.class);
                break;
            case R.id.unfinished_red:
                intent.setClass(this, UnfinishedRedPacketActivity.class);
                break;
            case R.id.group_helper:
                intent.setClass(this, GroupHelperActivity.class);
                break;
            case R.id.group_code:
                intent.setClass(this, GroupCodeActivity.class).putExtra("code", group.code);
                break;
            // Any entry not matched above opens ComplaintActivity and carries the whole session as
            // well as "groupId".
            default:
                intent.setClass(this, ComplaintActivity.class).putExtra("sessionInfo", session);
        }
        startActivity(intent);
    }
}
