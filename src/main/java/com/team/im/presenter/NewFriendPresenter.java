/*
 * Lists friend requests and lets the user accept or delete one by its id; either action ends with
 * the view reloading the list.
 */
package com.team.im.presenter;

import com.team.im.contract.NewFriendView;
import com.team.im.entity.ApplyEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** The friend requests sent to the user. */
public class NewFriendPresenter extends BasePresenter<NewFriendView> {

    public NewFriendPresenter(NewFriendView view) {
        super(view);
    }

    public void getApplyList() {
        // The reply is decoded into one ApplyEntity rather than a List type.
        post("/friend/apply/list", null, ApplyEntity.class, view::showApplyList);
    }

    public void acceptApply(String id) {
        post("/friend/apply/accept", Map.of("id", id), null, data -> view.reloadData());
    }

    /** The swipe menu's action: deletes the request. */
    public void handleRequest(String id) {
        post("/friend/apply/delete", Map.of("id", id), null, data -> view.reloadData());
    }
}
