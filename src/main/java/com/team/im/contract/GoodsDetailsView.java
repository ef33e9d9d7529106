/*
 * Callback delivering a goods item's details to its screen.
 */
package com.team.im.contract;

import com.team.im.entity.GoodsDetailsEntity;

public interface GoodsDetailsView {
    void showGoodsDetails(GoodsDetailsEntity entity);
}
