package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Calls the fragment's loadSessions() on every trigger. The layout argument is not used.
 */
public final class MessageRefreshListener implements c_2 {
    public final MessageFragment fragment;

    public MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(i_2 refreshLayout) {
        this.fragment.loadSessions();
    }
}
