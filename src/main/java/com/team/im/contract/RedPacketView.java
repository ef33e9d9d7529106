package com.team.im.contract;

import com.team.im.entity.RedDetailsEntity;

public interface RedPacketView {
    void onRedPacketOpened(RedDetailsEntity details);
}
