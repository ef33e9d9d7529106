/*
 * Shows one group-chat invitation and lets the user accept it. initWidget reads "applyId" and asks
 * the presenter for the invitation. The presenter calls back showGroupInfo, which stores the
 * entity and sets the join button. A successful join calls openGroupChat, which closes any open
 * ChatActivity, waits 500 ms, opens the group session, and finishes this screen.
 */
package com.team.im.ui.activity.chat;


import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.InvitationGroupView;
import com.team.im.entity.InvitationGroupEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.InvitationGroupPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.widget.StateButton;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;
import com.team.im.util.AppDataHolder;
import com.team.im.util.TextHelper;

public class InvitationGroupActivity extends BaseActivity<InvitationGroupPresenter> implements InvitationGroupView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.join)
    StateButton join;
    private int applyId;
    private InvitationGroupEntity groupEntity;

    @Override
    public int getResId() {
        return R.layout.activity_invitation_group;
    }

    @Override
    public BasePresenter initPresenter() {
        return new InvitationGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Defaults to 0 when the extra is absent; the same id is used both to fetch the invitation
        // and to join.
        applyId = getIntent().getIntExtra("applyId",0);
        getPresenter().getInvitationInfo(applyId);
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        // openGroupChat reads the group info, so joining waits for it
        if (groupEntity == null) return;
        getPresenter().joinGroup(applyId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showGroupInfo(InvitationGroupEntity entity) {
        // Kept for openGroupChat; the join button does nothing until it is set.
        this.groupEntity = entity;
        ImageLoader.loadImage(this,entity.groupHead,header);
        name.setText(entity.groupName);
        TextHelper.appendAndShow(new StringBuilder(),entity.memberCount,"人",num);
        TextHelper.appendAndShow(new StringBuilder(),entity.inviteNickName,"邀请您加入群聊",tip);
        // Three grey, unclickable outcomes exist: auditStatus "invalid" or status "join" shows
        // 已失效, and isJoin shows 已加入. Only a valid, not-yet-joined invitation with any other status
        // gets the primary colour and a clickable button.
        if(TextUtils.equals(entity.auditStatus, "invalid")){
            join.setPressedBackgroundColor(getResources().getColor(R.color.c_ccc));
            join.setNormalBackgroundColor(getResources().getColor(R.color.c_ccc));
            join.setClickable(false);
            join.setText("已失效");
        }else{
            if(entity.isJoin){
                join.setPressedBackgroundColor(getResources().getColor(R.color.c_ccc));
                join.setNormalBackgroundColor(getResources().getColor(R.color.c_ccc));
                join.setClickable(false);
                join.setText("已加入");
            }else {
                if(TextUtils.equals(entity.status,"join")){
                    join.setPressedBackgroundColor(getResources().getColor(R.color.c_ccc));
                    join.setNormalBackgroundColor(getResources().getColor(R.color.c_ccc));
                    join.setClickable(false);
                    join.setText("已失效");
                }else{
                    join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    join.setClickable(true);
                    join.setText("加入该群聊");
                }
            }
        }
    }

    @Override
    public void openGroupChat() {
        // Closing existing chat screens first leaves only the ChatActivity started below; posting
        // on the join view runs the rest on the UI thread after 500 ms.
        MApplication.finishActivitiesOf(ChatActivity.class);
        join.postDelayed(() -> {
            // Groups use session type 1 here, keyed by groupId. The new session's header comes
            // from headImg, while the avatar above was loaded from groupHead.
            SessionInfo sessionInfo = SessionManager.findSession(groupEntity.groupId,1);
            if(sessionInfo == null){
                sessionInfo = new SessionInfo();
                sessionInfo.toId = groupEntity.groupId;
                sessionInfo.header = groupEntity.headImg;
                sessionInfo.name = groupEntity.groupName;
                sessionInfo.sessionType = 1;
                sessionInfo.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                sessionInfo.latelyTime = System.currentTimeMillis();
                SessionManager.saveSession(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo",sessionInfo);
            startActivity(intent);
            // finish comes after startActivity, so this invitation screen is removed once the chat
            // is launched.
            finish();
        },500);

    }
}
