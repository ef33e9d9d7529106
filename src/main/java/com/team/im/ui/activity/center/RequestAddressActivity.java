/*
 * Lets the user point the app at another API server and IM server, then forces a fresh login
 * against them. initWidget shows the stored values from UserSession's config, falling back to the
 * same defaults the prod button writes. Each of the three preset buttons writes a fixed pair of
 * addresses, and submit writes the two typed values after checking them. Every path that saves
 * then runs the same reset: the IM client is cleared, the session is logged out, the token and
 * user info are emptied, push tags are cleaned, all screens close and the login screen opens.
 */
package com.team.im.ui.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.manager.ImClient;
import com.team.im.ui.activity.LoginActivity;
import com.team.im.util.storage.UserSession;

/**
 * 接口地址
 */
public class RequestAddressActivity extends BaseActivity {

    @BindView(R.id.old_address)
    TextView oldAddress;
    @BindView(R.id.old_im_address)
    TextView oldImAddress;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.im_address)
    EditText imAddress;

    @Override
    public int getResId() {
        return R.layout.activity_request_address;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initWidget() {
        super.initWidget();

        oldAddress.setText(new StringBuilder("接口地址：")
                .append(UserSession.getConfig().getString("address", "https://app.im-service.example"))
                .toString());
        oldImAddress.setText(new StringBuilder("IM服务器：")
                .append(UserSession.getConfig().getString("imAddress", "app.im-service.example:8088"))
                .toString());
    }

    @OnClick({R.id.submit, R.id.prod, R.id.dev, R.id.local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prod:
                UserSession.getConfig().putString("address", "https://app.im-service.example");
                UserSession.getConfig().putString("imAddress", "app.im-service.example:8088");
                break;
            case R.id.dev:
                UserSession.getConfig().putString("address", "http://app-dev.im-service.example");
                UserSession.getConfig().putString("imAddress", "app.im-service.example:8088");
                break;
            case R.id.local:
                UserSession.getConfig().putString("address", "http://192.168.0.123:8080");
                UserSession.getConfig().putString("imAddress", "192.168.0.123:8088");
                break;
            case R.id.submit:
                // Submit checks the API field for emptiness and for containing "http" anywhere, so
                // both http and https values pass. Any failed check returns before saving or
                // resetting.
                if (TextUtils.isEmpty(address.getText().toString())) {
                    toast("请输入接口请求地址");
                    return;
                }
                if (!address.getText().toString().contains("http")) {
                    toast("请输入正确的接口请求地址");
                    return;
                }
                // The IM field is only checked for emptiness.
                if (TextUtils.isEmpty(imAddress.getText().toString())) {
                    toast("请输入im服务器地址");
                    return;
                }
                UserSession.getConfig().putString("address", address.getText().toString());
                UserSession.getConfig().putString("imAddress", imAddress.getText().toString());
                break;
        }
        // The reset runs after every branch, so even choosing a preset logs the user out. Session
        // state is cleared before the screens close and the login screen starts, so login begins
        // with an empty session.
        ImClient.getInstance().clear();
        UserSession.getUser().setLoggedIn(false);
        UserSession.getUser().setToken("");
        UserSession.getUser().setUserInfo("");
        JPushInterface.cleanTags(this, 0);
        MApplication.finishAllActivities();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

}
