package com.team.im.ui.widget;

/** Told by SoftInputHelper when the soft keyboard's height changes; state is 1 while it shows, else 0. */
public interface ChatSessionView {
    void onSoftInputHeightChanged(int height, int state);
}
