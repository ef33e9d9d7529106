package com.team.im.presenter;

import com.google.gson.JsonObject;
import com.team.im.contract.RedDetailsView;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

public class RedDetailsPresenter extends BasePresenter<RedDetailsView> {

    public RedDetailsPresenter(RedDetailsView view) {
        super(view);
    }

    /** By red packet id, or by the order number of the payment that sent it; either may be null. */
    public void loadRedDetails(String redId, String orderNo) {
        JsonObject params = new JsonObject();
        params.addProperty("redId", redId);
        params.addProperty("orderNo", orderNo);
        post("/red/details", params, RedDetailsEntity.class, view::onDetailsLoaded);
    }
}
