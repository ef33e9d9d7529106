/*
 * Callback through which a user search delivers the found user.
 */
package com.team.im.contract;

import com.team.im.entity.AddFriendEntity;

public interface AddFriendView {
    void showSearchResult(AddFriendEntity result);
}
