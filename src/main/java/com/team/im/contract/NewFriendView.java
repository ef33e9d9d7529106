/*
 * Callbacks showing a page of friend requests or asking to reload them.
 */
package com.team.im.contract;

import com.team.im.entity.ApplyEntity;

public interface NewFriendView {
    void showApplyList(ApplyEntity entity);
    void reloadData();
}
