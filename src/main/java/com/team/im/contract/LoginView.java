package com.team.im.contract;

/** The sign-in screen, as its presenter sees it. */
public interface LoginView {
    void onLoginSuccess();
}
