/*
 * Shows one join request: the applicant's avatar and name. The button's state comes from the
 * request's audit status. The request is loaded once by applyId during setup. Tapping join asks
 * the presenter to approve that same applyId, and onExamineFinished closes the screen.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.ExamineCodeAddView;
import com.team.im.entity.ExamineCodeAddEntity;
import com.team.im.presenter.ExamineCodePresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.ImageLoader;
import com.team.im.ui.widget.StateButton;

public class ExamineCodeAddActivity extends BaseActivity<ExamineCodePresenter>
        implements ExamineCodeAddView {

    /**
     * Taken from the "applyId" extra, defaulting to 0. It is used for both the load and the
     * approval.
     */
    private int applyId;

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.join)
    StateButton join;

    @Override
    public BasePresenter initPresenter() {
        return new ExamineCodePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        applyId = getIntent().getIntExtra("applyId", 0);
        // Fetched once here, so the button state reflects the status at the moment the screen
        // opened.
        getPresenter().loadApplyInfo(applyId);
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        getPresenter().passExamine(applyId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_examine_code_add;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCodeApplyInfo(ExamineCodeAddEntity info) {
        ImageLoader.loadImage(this, info.headImg, header);
        name.setText(info.nickName);
        // "complate" and "invalid" lock the button with identical pressed and normal colors. Any
        // other status leaves it clickable for approval.
        if (info.auditStatus.equals("complate")) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            join.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            join.setClickable(false);
            // Unlike the invitation screen, the approver text here always uses the admin prefix.
            join.setText(new StringBuilder("管理员\"").append(info.auditUserName).append("\"已同意").toString());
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
