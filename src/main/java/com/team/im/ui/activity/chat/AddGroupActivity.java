/*
 * Shows a group reached through a "code" intent extra and lets the user join it. initWidget asks
 * the presenter for the group, and showGroupInfo either jumps straight into the group chat or
 * turns on the join button. The chat jump happens only when the user is already a member, and it
 * creates and saves a local session if none exists. Joining sends the same code through the
 * presenter. clearTagsAndFinish removes the JPush tag named after the group id, and any failure
 * closes the screen.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.AddGroupView;
import com.team.im.entity.AddGroupEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.AddGroupPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;
import com.team.im.ui.widget.StateButton;

import java.util.HashSet;

public class AddGroupActivity extends BaseActivity<AddGroupPresenter> implements AddGroupView {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.join)
    StateButton join;
    /**
     * This is the code from the intent, used both to fetch the group and to join it.
     */
    private String groupCode;

    /**
     * This field is filled in showGroupInfo. clearTagsAndFinish reads its id, so that call needs
     * group info to have arrived first.
     */
    private AddGroupEntity groupInfo;

    @Override
    public int getResId() {
        return R.layout.activity_add_group;
    }

    @Override
    public BasePresenter initPresenter() {
        return new AddGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupCode = getIntent().getStringExtra("code");
        getPresenter().getGroupInfo(groupCode);
    }

    @Override
    public void clearTagsAndFinish() {
        HashSet<String> set = new HashSet<>();
        set.add("" + groupInfo.id);
        // The 1 is the JPush sequence number, which identifies this tag operation in JPush's async
        // callback.
        JPushInterface.deleteTags(this, 1, set);
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGroupInfo(AddGroupEntity entity) {
        groupInfo = entity;
        ImageLoader.loadImage(this, entity.headImg, header);
        name.setText(entity.name);
        num.setText(entity.memberNum + "人");

        if (entity.isJoin) {
            // The lookup and the new session both use sessionType 1, so later lookups of this
            // group can find the saved session.
            SessionInfo sessionInfo = SessionManager.findSession(entity.id, 1);

            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = entity.id;
                sessionInfo.header = entity.headImg;
                sessionInfo.name = entity.name;
                sessionInfo.sessionType = 1;
                sessionInfo.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                // A session created here is stamped with the current time as its latest activity.
                sessionInfo.latelyTime = System.currentTimeMillis();
                SessionManager.saveSession(sessionInfo);
            }

            // Any open ChatActivity is closed through MApplication before the new one starts with
            // this session.
            MApplication.finishActivity(ChatActivity.class);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
            // Finishing here keeps the back button from returning to this group page after
            // entering the chat.
            finish();
        } else {
            // The join button is only made clickable and recoloured when the user is not yet a
            // member.
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorLightYellow));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorLightYellow));
            join.setClickable(true);
            join.setText("加入该群聊");
        }
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        // The join request reuses the intent code, not groupInfo, so it works even though it does
        // not read the loaded entity.
        getPresenter().joinGroup(groupCode);
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // Every reported failure closes the screen after the base class has handled the message.
        finish();
    }
}
