/*
 * Callbacks listing red packets and reporting one opened, with its list position.
 */
package com.team.im.contract;

import com.team.im.entity.RedDetailsEntity;

import java.util.List;

public interface RedPacketView {
    void showRedPackets(List<RedDetailsEntity> list);

    void onRedPacketOpened(RedDetailsEntity details, int position);
}
