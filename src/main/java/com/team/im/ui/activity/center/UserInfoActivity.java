/*
 * Fills the account and nickname views from the signed-in user held by AppDataHolder.UserSession,
 * then wires a copy listener to a long press on the account, an edit dialog to a tap on the
 * nickname, and a confirm dialog to the logout button. Results come back through the UserInfoView
 * callbacks: onNicknameUpdated changes the shown name, and onLogout clears the session and returns
 * to login.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.UserInfoView;
import com.team.im.entity.UserEntity;
import com.team.im.manager.ImClient;
import com.team.im.presenter.UserInfoPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.LoginActivity;
import com.team.im.ui.widget.EditDialog;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.AppDataHolder;

/** The user's account (long press copies it) and nickname (tap to change), and sign-out. */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoView {
    TextView id;
    TextView nickname;

    @Override
    public int getResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The user is read once during setup, so the views show the session's state at that
        // moment.
        UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
        id = findViewById(R.id.id);
        id.setText(user.account);
        id.setOnLongClickListener(new CopyIdLongClickListener(this));
        nickname = findViewById(R.id.nickname);
        nickname.setText(user.nickName);
        nickname.setOnClickListener(v -> {
            EditDialog dialog = new EditDialog(this);
            dialog.setOnDialogClickListener(new NicknameEditListener(this, dialog));
            // The dialog is prefilled from the view's current text rather than user.nickName, so
            // it shows a name already changed on this screen.
            dialog.show("修改昵称", "请输入昵称", nickname.getText().toString());
        });
        findViewById(R.id.logout).setOnClickListener(v -> {
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(new UserInfoConfirmListener(this));
            dialog.show("提示", "确定要退出登录吗？", "取消", "确定");
        });
    }

    @Override
    public void onNicknameUpdated(String name) {
        // Only the nickname view is updated here.
        nickname.setText(name);
    }

    @Override
    public void onLogout() {
        // Sign-out runs in this order: clear the IM client, clear the push tags, mark the session
        // logged out with an empty token and user info, close every activity, then start
        // LoginActivity.
        ImClient.getInstance().clear();
        // The 0 is the sequence number JPush passes back with the result of this request.
        JPushInterface.cleanTags(this, 0);
        AppDataHolder.UserSession session = AppDataHolder.UserSession.getInstance();
        session.setLoggedIn(false);
        session.setToken("");
        session.setUserInfo("");
        MApplication.finishAllActivities();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
