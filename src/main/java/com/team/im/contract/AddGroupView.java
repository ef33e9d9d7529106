/*
 * Callbacks for a group search: show the group found, or clear and close.
 */
package com.team.im.contract;

import com.team.im.entity.AddGroupEntity;

public interface AddGroupView {
    void clearTagsAndFinish();
    void showGroupInfo(AddGroupEntity entity);
}
