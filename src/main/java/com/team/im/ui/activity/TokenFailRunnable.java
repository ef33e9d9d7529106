/*
 * Runs on LoginActivity's UI thread after a failed token request. It toasts the SDK message only
 * when a parsed result exists, then always hides the SDK's loading state and the activity's
 * progress indicator.
 */
package com.team.im.ui.activity;

import com.mobile.auth.gatewayauth.model.TokenRet;

public final class TokenFailRunnable implements Runnable {
   public final TokenRet tokenRet;
   public final LoginTokenListener owner;

   @Override
   public final void run() {
      if (this.tokenRet != null) {
         this.owner.loginActivity.toast(this.tokenRet.getMsg());
      }

      this.owner.loginActivity.authHelper.hideLoginLoading();
      this.owner.loginActivity.dismissProgress();
   }

   public TokenFailRunnable(LoginTokenListener owner, TokenRet tokenRet) {
      this.owner = owner;
      this.tokenRet = tokenRet;
   }
}
