package com.team.im.presenter;

import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.chat.MarkActivity;

import java.util.Map;

/** Saves the remark the user gives a friend; the screen closes when it is stored. */
public class MarkPresenter extends BasePresenter<MarkActivity> {

    public MarkPresenter(MarkActivity view) {
        super(view);
    }

    public void saveMark(long userId, String mark) {
        post("/user/mark", Map.of("userId", userId, "mark", mark), null, data -> view.finish());
    }
}
