/*
 * Lists a group's helpers and adds one by aideId; adding repeats GroupHelperDetailsPresenter's
 * request with the same parameters.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.GroupHelperView;
import com.team.im.entity.GroupHelperEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class GroupHelperPresenter extends BasePresenter<GroupHelperView> {

    public GroupHelperPresenter(GroupHelperView view) {
        super(view);
    }

    public void loadHelpers(long groupId) {
        // The Gson TypeToken keeps the List<GroupHelperEntity> element type, which the erased List
        // class would lose.
        post("/group/helper/list", Map.of("groupId", groupId),
                new TypeToken<List<GroupHelperEntity>>() {}.getType(), view::showGroupHelpers);
    }

    public void addHelper(long groupId, int aideId) {
        post("/group/helper/add", Map.of("groupId", groupId, "aideId", aideId), null, data -> view.onAddSuccess());
    }
}
