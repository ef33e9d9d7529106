/*
 * Callbacks for the profile editor: nickname changed, or the user signed out.
 */
package com.team.im.contract;

public interface UserInfoView {
    void onNicknameUpdated(String nickname);
    void onLogout();
}
