/*
 * Fetches the user info, with no parameters, and hands the UserEntity to the view.
 */
package com.team.im.presenter;

import com.team.im.contract.MineView;
import com.team.im.entity.UserEntity;
import com.team.im.presenter.base.BasePresenter;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        super(view);
    }

    public void loadUserInfo() {
        post("/user/info", null, UserEntity.class, view::showUserInfo);
    }
}
