/*
 * Pull-to-refresh handler for the message list that calls the fragment's own loadSessions, with no
 * presenter in between.
 */
package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MessageRefreshListener implements OnRefreshListener {
    public final MessageFragment fragment;

    public MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used here.
        this.fragment.loadSessions();
    }
}
