/*
 * Fetches one goods item by its numeric id and hands the details to the view; the id is an int, as
 * in ConfirmationPresenter.submitOrder.
 */
package com.team.im.presenter;

import com.team.im.contract.GoodsDetailsView;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailsView> {

    public GoodsDetailsPresenter(GoodsDetailsView view) {
        super(view);
    }

    public void getGoodsDetails(int goodsId) {
        post("/goods/details", Map.of("goodsId", goodsId), GoodsDetailsEntity.class, view::showGoodsDetails);
    }
}
