/*
 * Refreshes the group list with no parameters.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.GroupChatView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;

/** The groups the signed-in user is in. */
public class GroupChatPresenter extends BasePresenter<GroupChatView> {

    public GroupChatPresenter(GroupChatView view) {
        super(view);
    }

    public void refresh() {
        // No page argument is sent, so each refresh asks for the full list in one reply.
        post("/group/list", null, new TypeToken<List<GroupDetailsEntity>>() {}.getType(), view::showGroups);
    }
}
