/*
 * Callback delivering the signed-in user's info to its screen.
 */
package com.team.im.contract;

import com.team.im.entity.UserEntity;

public interface MineView {
    void showUserInfo(UserEntity userInfo);
}
