/*
 * Loads the home data and paged goods, and refreshes the config kept by AppDataHolder.UserSession.
 */
package com.team.im.presenter;

import com.google.gson.JsonObject;
import com.team.im.contract.HomeView;
import com.team.im.entity.HomeEntity;
import com.team.im.entity.HomePageEntity;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;

import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    public void getHomeData() {
        post("/home/data", null, HomeEntity.class, view::onHomeLoaded);
    }

    /** page: from 1. */
    public void getGoodsList(int page) {
        post("/goods/list", Map.of("page", page), HomePageEntity.class, view::onGoodsLoaded);
    }

    /** Refreshes the stored config (image and H5 domains). */
    public void initData() {
        post("/user/config", null, JsonObject.class,
                (JsonObject config) -> AppDataHolder.UserSession.getInstance().saveConfig(config.toString()));
    }

    @Override
    protected void onFailure(String msg, int code) {
        // Every failure of this presenter, the config refresh included, reaches onRefreshFailed
        // after the base handling.
        super.onFailure(msg, code);
        view.onRefreshFailed();
    }
}
