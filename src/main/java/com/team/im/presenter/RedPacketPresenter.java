package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.RedPacketView;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class RedPacketPresenter extends BasePresenter<RedPacketView> {

    public RedPacketPresenter(RedPacketView view) {
        super(view);
    }

    /** The group's red packets the user can still grab. */
    public void loadUnfinished(long groupId) {
        post("/red/unfinished", Map.of("groupId", groupId), new TypeToken<List<RedDetailsEntity>>() {}.getType(), view::showRedPackets);
    }

    /** Opens (grabs) the red packet picked in the list at position. */
    public void openRedPacket(RedDetailsEntity details, int position) {
        post("/red/open", Map.of("redId", details.id), RedDetailsEntity.class,
                (RedDetailsEntity opened) -> view.onRedPacketOpened(opened, position));
    }
}
