package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.RedPacketView;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.RedPacketPresenter;
import com.team.im.presenter.base.BasePresenter;

/** Red packets not yet grabbed; R1 opens one through the presenter. */
public class UnfinishedRedPacketActivity extends BaseActivity<RedPacketPresenter> implements RedPacketView {

    @Override
    public int getResId() {
        return R.layout.activity_blank;
    }

    @Override
    public BasePresenter initPresenter() {
        return new RedPacketPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("未领取的红包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void onRedPacketOpened(RedDetailsEntity details) {
        startActivity(new Intent(this, RedPacketDetailsActivity.class).putExtra("redDetails", details));
    }
}
