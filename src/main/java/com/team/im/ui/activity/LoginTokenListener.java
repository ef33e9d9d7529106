/*
 * Handles results from the gateway auth SDK's token request for LoginActivity. On success, the
 * JSON payload is parsed into a TokenRet; unless parsing fails or its code equals "600001", the
 * SDK login page is closed and the token goes to the presenter's loginByToken. On failure, the
 * payload is logged, parsed the same way and handed to TokenFailRunnable on the UI thread.
 */
package com.team.im.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

class LoginTokenListener implements TokenResultListener {
   final LoginActivity loginActivity;

   LoginTokenListener(LoginActivity activity) {
      this.loginActivity = activity;
   }

   @Override
   public void onTokenSuccess(String result) {
      TokenRet tokenRet = null;

      // If parsing throws, tokenRet stays null and the check below skips the login call.
      try {
         tokenRet = JSON.parseObject(result, TokenRet.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
         this.loginActivity.authHelper.quitLoginPage();
         this.loginActivity.getPresenter().loginByToken(tokenRet.getToken());
      }

   }

   @Override
   public void onTokenFailed(String result) {
      com.blankj.utilcode.util.LogUtils.log(Log.ERROR, "authSDK", "onTokenFailed:" + result);
      TokenRet tokenRet = null;

      try {
         tokenRet = JSON.parseObject(result, TokenRet.class);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // tokenRet may be null here; TokenFailRunnable checks for that before showing a toast.
      this.loginActivity.runOnUiThread(new TokenFailRunnable(this, tokenRet));
   }
}
