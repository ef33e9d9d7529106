package com.team.im.presenter;

import com.team.im.contract.RedPacketView;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class RedPacketPresenter extends BasePresenter<RedPacketView> {

    public RedPacketPresenter(RedPacketView view) {
        super(view);
    }

    /** Opens (grabs) the red packet picked in the list. */
    public void openRedPacket(RedDetailsEntity details, int position) {
        post("/red/open", Map.of("redId", details.id), RedDetailsEntity.class, view::onRedPacketOpened);
    }
}
