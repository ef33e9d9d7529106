/*
 * Renames the user and signs them out on the server, telling the screen in each case only after
 * success.
 */
package com.team.im.presenter;

import com.team.im.contract.UserInfoView;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.widget.EditDialog;

import java.util.Map;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }

    public void updateNickname(String nickname, EditDialog dialog) {
        // The dialog closes only on success, so after a failure it stays open. The screen gets the
        // nickname that was sent, not one read back from the server.
        post("/user/updateNickname", Map.of("nickName", nickname), null, data -> {
            dialog.dismiss();
            view.onNicknameUpdated(nickname);
        });
    }

    /** Signs out, as confirmed in the sign-out prompt. */
    public void logout() {
        post("/user/logout", null, null, data -> view.onLogout());
    }
}
