/*
 * Sends the token in a JsonObject body and, on success, fills the user session before telling the
 * view.
 */
package com.team.im.presenter;

import com.google.gson.JsonObject;
import com.team.im.contract.LoginView;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;

/** Signs in with the one-click-login token and stores the user, its token and the app's config. */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void loginByToken(String token) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        post("/login/token", params, JsonObject.class, (JsonObject data) -> {
            // The reply must hold token, user and config; a missing key makes get return null, and
            // the chain throws before the logged-in flag is set.
            AppDataHolder.UserSession session = AppDataHolder.UserSession.getInstance();
            session.setToken(data.get("token").getAsString());
            session.setUserInfo(data.get("user").toString());
            session.saveConfig(data.get("config").toString());
            session.setLoggedIn(true);
            view.onLoginSuccess();
        });
    }
}
