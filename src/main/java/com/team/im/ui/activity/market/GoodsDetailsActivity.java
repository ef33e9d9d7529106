/*
 * initWidget wires back and buy, then asks GoodsDetailsPresenter for the goods with the int
 * "goodsId". The presenter replies through showGoodsDetails, which stores the entity and sets the
 * title from it. Buy does nothing until that entity has arrived. After that it opens
 * ConfirmationOrderActivity with the entity and the isReturn and showChat flags.
 */
package com.team.im.ui.activity.market;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.GoodsDetailsView;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.presenter.GoodsDetailsPresenter;
import com.team.im.presenter.base.BasePresenter;

/** Loads the goods of the "goodsId" extra; "立即购买" opens the order confirmation for it. */
public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements GoodsDetailsView {
    private GoodsDetailsEntity goodsDetails;

    @Override
    public int getResId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return new GoodsDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.buy).setOnClickListener(v -> {
            // Taps made before the details load are ignored.
            if (goodsDetails == null) return;
            // showChat is always the opposite of isReturn: a return purchase (true) hides the chat
            // and a normal one shows it.
            boolean isReturn = getIntent().getBooleanExtra("isReturn", false);
            startActivity(new Intent(this, ConfirmationOrderActivity.class)
                    .putExtra("goodsDeatils", goodsDetails)
                    .putExtra("isReturn", isReturn)
                    .putExtra("showChat", !isReturn));
        });
        // A missing extra requests goods id 0.
        getPresenter().getGoodsDetails(getIntent().getIntExtra("goodsId", 0));
    }

    @Override
    public void showGoodsDetails(GoodsDetailsEntity entity) {
        goodsDetails = entity;
        ((TextView) findViewById(R.id.title)).setText(entity.goodsName);
    }
}
