package com.team.im.presenter;

import com.team.im.contract.WeChatBindView;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** Binds a phone number, checked by an SMS code, to the signed-in account. */
public class WeChatBindPresenter extends BasePresenter<WeChatBindView> {

    public WeChatBindPresenter(WeChatBindView view) {
        super(view);
    }

    public void sendCode(String phone) {
        post("/user/sendCode", Map.of("phone", phone), null, data -> view.onCodeSent());
    }

    public void bindPhone(String phone, String code) {
        post("/user/bindPhone", Map.of("phone", phone, "code", code), null, data -> view.onPhoneBound());
    }
}
