package com.team.im.ui.activity.chat;

/** Sending a red packet in a one-to-one chat: one packet, so no count. */
public class SingleRedActivity extends SendRedPacketActivity {
}
