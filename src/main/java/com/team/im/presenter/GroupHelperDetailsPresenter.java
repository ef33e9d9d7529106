/*
 * Shows and manages one helper in a group: load its details, add it, remove it, rename it, or
 * reset its token. Each request carries the groupId, and every success goes to a separate view
 * callback.
 */
package com.team.im.presenter;

import com.team.im.contract.GroupHelperDetailsView;
import com.team.im.entity.GroupHelperDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** One helper (bot) of a group: aideId names the helper, id its instance in the group. */
public class GroupHelperDetailsPresenter extends BasePresenter<GroupHelperDetailsView> {

    public GroupHelperDetailsPresenter(GroupHelperDetailsView view) {
        super(view);
    }

    public void loadDetails(long groupId, int aideId) {
        post("/group/helper/details", Map.of("groupId", groupId, "aideId", aideId), GroupHelperDetailsEntity.class, view::showDetails);
    }

    public void addHelper(long groupId, int aideId) {
        // Adding takes the int aideId; the same request also appears in GroupHelperPresenter.
        post("/group/helper/add", Map.of("groupId", groupId, "aideId", aideId), null, data -> view.onAddSuccess());
    }

    public void removeHelper(long groupId, String id) {
        // Removal, renaming and token reset all need the String id instead, so they apply only to
        // a helper already in the group.
        post("/group/helper/remove", Map.of("groupId", groupId, "id", id), null, data -> view.onRemoveSuccess());
    }

    public void updateNickname(long groupId, String name, String id) {
        post("/group/helper/name", Map.of("groupId", groupId, "name", name, "id", id), null, data -> view.onNickNameUpdated());
    }

    public void resetToken(long groupId, String id) {
        post("/group/helper/token", Map.of("groupId", groupId, "id", id), null, data -> view.onTokenReset());
    }
}
