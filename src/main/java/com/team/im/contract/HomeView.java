/*
 * Callbacks for the home tab: banners and menu, a page of goods, or a failed refresh.
 */
package com.team.im.contract;

import com.team.im.entity.HomeEntity;
import com.team.im.entity.HomePageEntity;

public interface HomeView {
    void onHomeLoaded(HomeEntity resp);
    void onRefreshFailed();
    void onGoodsLoaded(HomePageEntity resp);
}
