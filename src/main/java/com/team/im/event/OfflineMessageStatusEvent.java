package com.team.im.event;

/** Offline receipts were applied. */
public class OfflineMessageStatusEvent {
}
