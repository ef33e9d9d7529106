package com.team.im.event;

/** The unread total: set to count when total is true, else lowered by count messages just read. */
public class UnreadCountEvent {
    public final boolean total;
    public final int count;

    public UnreadCountEvent(boolean total, int count) {
        this.total = total;
        this.count = count;
    }

    public UnreadCountEvent(int count) {
        this(false, count);
    }
}
