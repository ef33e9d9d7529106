/*
 * Shows the signed-in user's avatar and nickname. It sends the typed phone number to
 * WeChatBindPresenter for a code, then submits the phone and code together. The presenter answers
 * through onCodeSent and onPhoneBound, and failures go to BaseActivity.onFailure.
 */
package com.team.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.WeChatBindView;
import com.team.im.presenter.WeChatBindPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.entity.UserEntity;
import com.team.im.util.AppDataHolder;
import com.team.im.util.ImageLoader;

/** Binds a phone number to the account: an SMS code to the number, then the code back. */
public class WeChatBindActivity extends BaseActivity<WeChatBindPresenter> implements WeChatBindView {
    /**
     * ButterKnife fills these fields; they are never assigned in this class.
     */
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;

    @Override
    public int getResId() {
        return R.layout.activity_we_chat_bind;
    }

    @Override
    public BasePresenter initPresenter() {
        return new WeChatBindPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("绑定手机号");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The user is read from the session once, so later profile changes do not refresh these
        // views.
        UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
        ImageLoader.loadAvatar(this, user.headImg, header);
        name.setText(user.nickName);
    }

    /**
     * One handler for three buttons, dispatched by view id.
     */
    @OnClick({R.id.send_code, R.id.tv_agree, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // The phone number is sent as typed; any check of it is left to the server's
                // answer.
                getPresenter().sendCode(phone.getText().toString());
                break;
            case R.id.tv_agree:
                // Opens the user agreement in WebViewActivity, at a page under the configured
                // h5Domain.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/agreement")
                        .putExtra(WebViewActivity.TITLE, "用户协议"));
                break;
            case R.id.submit:
                getPresenter().bindPhone(phone.getText().toString(), code.getText().toString());
                break;
        }
    }

    @Override
    public void onCodeSent() {
        // Only the button text changes; the button stays clickable.
        sendCode.setText("已发送");
    }

    @Override
    public void onPhoneBound() {
        toast("绑定成功");
        // finish returns to the previous screen after the toast.
        finish();
    }
}
