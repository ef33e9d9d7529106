/*
 * Pull-to-refresh handler for the mine screen that asks the fragment's presenter to load the user
 * info again on each pull.
 */
package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MineRefreshListener implements OnRefreshListener {
    public final MineFragment fragment;

    public MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used here.
        this.fragment.getPresenter().loadUserInfo();
    }
}
