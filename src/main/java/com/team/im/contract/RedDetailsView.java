/*
 * Callback delivering a red packet's details and its claims.
 */
package com.team.im.contract;

import com.team.im.entity.RedDetailsEntity;

public interface RedDetailsView {
    void onDetailsLoaded(RedDetailsEntity details);
}
