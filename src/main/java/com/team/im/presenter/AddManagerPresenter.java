/*
 * Lists a group's members for picking and promotes the picked ones to managers, closing the page
 * on success.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.AddManagerView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class AddManagerPresenter extends BasePresenter<AddManagerView> {

    public AddManagerPresenter(AddManagerView view) {
        super(view);
    }

    public void getGroupMembers(long groupId) {
        // The TypeToken's anonymous subclass keeps the generic List<MembersBean> type at runtime,
        // which a plain class literal cannot express.
        post("/group/members", Map.of("groupId", groupId),
                new TypeToken<List<GroupDetailsEntity.MembersBean>>() {}.getType(), view::showMembers);
    }

    /** userIds: comma-separated. */
    public void addManagers(long groupId, String userIds) {
        post("/group/manager/add", Map.of("groupId", groupId, "userIds", userIds), null, data -> view.finishPage());
    }
}
