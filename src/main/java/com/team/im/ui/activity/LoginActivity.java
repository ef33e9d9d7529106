/*
 * Starts the one-click login on a button tap and shows progress while the SDK and the server work.
 * On success it opens either the ban notice or the main screen, then closes itself.
 */
package com.team.im.ui.activity;

import android.content.Intent;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.LoginView;
import com.team.im.presenter.LoginPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.center.BanExplainActivity;
import com.team.im.util.AppDataHolder;

/**
 * Sign-in with the carrier's one-click login: the SDK gives a token for this phone's number
 * (LoginTokenListener), the server signs in with it.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Created once in initWidget and bound to LoginTokenListener, which receives the SDK's token.
     */
    PhoneNumberAuthHelper authHelper;

    @Override
    public int getResId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        authHelper = PhoneNumberAuthHelper.getInstance(this, new LoginTokenListener(this));
        findViewById(R.id.login).setOnClickListener(v -> {
            showProgress("正在登录...");
            // The second argument is the token timeout, here 5000 ms.
            authHelper.getLoginToken(this, 5000);
        });
    }

    @Override
    public void onLoginSuccess() {
        dismissProgress();
        boolean banned = AppDataHolder.UserSession.getInstance().isBanned();
        startActivity(new Intent(this, banned ? BanExplainActivity.class : MainActivity.class));
        // finish keeps the login screen out of the back stack.
        finish();
    }
}
