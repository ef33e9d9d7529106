/*
 * Resolves a group from its code for display and joins the group by the same code.
 */
package com.team.im.presenter;

import com.team.im.contract.AddGroupView;
import com.team.im.entity.AddGroupEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class AddGroupPresenter extends BasePresenter<AddGroupView> {

    public AddGroupPresenter(AddGroupView view) {
        super(view);
    }

    public void getGroupInfo(String code) {
        post("/group/code/info", Map.of("code", code), AddGroupEntity.class, view::showGroupInfo);
    }

    public void joinGroup(String code) {
        // The reply is ignored: success only clears the view's tags and closes the screen.
        post("/group/code/join", Map.of("code", code), null, data -> view.clearTagsAndFinish());
    }
}
