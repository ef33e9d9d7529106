/*
 * Fetches a group's details for the chat info screen; ChatPresenter sends the same request with
 * the same result type.
 */
package com.team.im.presenter;

import com.team.im.contract.ChatInfoView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class ChatInfoPresenter extends BasePresenter<ChatInfoView> {

    public ChatInfoPresenter(ChatInfoView view) {
        super(view);
    }

    public void getGroupDetails(long groupId) {
        post("/group/details", Map.of("groupId", groupId), GroupDetailsEntity.class, view::showGroupDetails);
    }
}
