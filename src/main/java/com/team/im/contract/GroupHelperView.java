/*
 * Callbacks listing group helpers and confirming that one was added.
 */
package com.team.im.contract;

import com.team.im.entity.GroupHelperEntity;

import java.util.List;

public interface GroupHelperView {
    void showGroupHelpers(List<GroupHelperEntity> list);
    void onAddSuccess();
}
