package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the carrier one-click-login SDK (a sign-in service, not rebuilt here). It shows no
 * authorisation page: getLoginToken answers at once with a gateway token for the device's own
 * number (TelephonyManager's line 1), or fails with the SDK's "no SIM" code when there is none.
 * The app server's stand-in reads the number back from the token.
 */
public class PhoneNumberAuthHelper {
    public static final String TOKEN_PREFIX = "gw-";

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void getLoginToken(Context context, int timeout) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = telephony == null ? null : telephony.getLine1Number();
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(number)) {
            result.put("code", "600007");
            result.put("msg", "未检测到sim卡");
            listener.onTokenFailed(result.toJSONString());
        } else {
            result.put("code", "600000");
            result.put("msg", "获取token成功");
            result.put("token", TOKEN_PREFIX + number);
            listener.onTokenSuccess(result.toJSONString());
        }
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
