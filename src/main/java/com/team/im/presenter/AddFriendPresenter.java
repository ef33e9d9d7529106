package com.team.im.presenter;

import com.team.im.contract.AddFriendView;
import com.team.im.entity.AddFriendEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class AddFriendPresenter extends BasePresenter<AddFriendView> {

    public AddFriendPresenter(AddFriendView view) {
        super(view);
    }

    /** Finds a user by account or phone; null when nothing matches. */
    public void searchUser(String keyword) {
        post("/user/search", Map.of("keyword", keyword), AddFriendEntity.class, view::showSearchResult);
    }
}
