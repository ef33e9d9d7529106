/*
 * Callbacks for a group helper's page: details, token reset, add, remove and nickname update.
 */
package com.team.im.contract;

import com.team.im.entity.GroupHelperDetailsEntity;

public interface GroupHelperDetailsView {
    void showDetails(GroupHelperDetailsEntity helperDetails);
    void onTokenReset();
    void onRemoveSuccess();
    void onAddSuccess();
    void onNickNameUpdated();
}
