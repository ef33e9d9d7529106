/*
 * Shows an invitation-based group join request: the inviter's avatar and name, the number of
 * invited friends, and a five-column grid of invited users. The request is loaded once by applyId
 * when the widgets are set up. The join button asks the presenter to approve the same applyId, and
 * onExamineFinished closes the screen. The button's color, clickability and text come from the
 * request's audit status.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.ExamineAddGroupView;
import com.team.im.entity.ExamineAddGroupEntity;
import com.team.im.presenter.ExamineAddGroupPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.ImageLoader;
import com.team.im.ui.adapter.ExamineAddGroupAdapter;
import com.team.im.ui.widget.StateButton;

public class ExamineAddGroupActivity extends BaseActivity<ExamineAddGroupPresenter>
        implements ExamineAddGroupView {

    /**
     * Read from the "applyId" extra, 0 if absent. The same value is used for both loading and
     * approving.
     */
    private int applyId;
    private ExamineAddGroupAdapter adapter;

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.userList)
    RecyclerView userList;
    @BindView(R.id.join)
    StateButton join;

    @Override
    public BasePresenter initPresenter() {
        return new ExamineAddGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        applyId = getIntent().getIntExtra("applyId", 0);
        // Five invited users per grid row.
        userList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new ExamineAddGroupAdapter();
        userList.setAdapter(adapter);
        // Loaded once, unlike screens that reload on resume, so the status shown does not refresh
        // while this screen stays open.
        getPresenter().loadApplyInfo(applyId);
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        getPresenter().passExamine(applyId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_examine_add_group;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGroupApplyInfo(ExamineAddGroupEntity info) {
        ImageLoader.loadImage(this, info.headImg, header);
        name.setText(info.nickName);
        tip.setText(new StringBuilder("邀请").append(info.inviteCount).append("位朋友加入群聊").toString());
        adapter.setNewData(info.inviteUsers);

        // There are three states. "userAgree" and "invalid" both lock the button in the pressed
        // color. Any other status leaves it clickable for approval.
        if (info.auditStatus.equals("userAgree")) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            join.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            // Setting both background colors to the same value makes the disabled button look
            // fixed. Clickability off keeps onViewClicked from firing.
            join.setClickable(false);
            // The prefix is chosen by userType. For example, "myCreate" with approver A gives the
            // group-owner prefix followed by "A"; any other userType gives the admin prefix.
            join.setText((info.userType.equals("myCreate") ? "群主\"" : "管理员\"") + info.auditUserName + "\"已同意");
        } else if (info.auditStatus.equals("invalid")) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            join.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            join.setClickable(false);
            join.setText("已失效");
        } else {
            join.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
            join.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
            join.setClickable(true);
            join.setText("通过审核");
        }
    }

    @Override
    public void onExamineFinished() {
        finish();
    }
}
