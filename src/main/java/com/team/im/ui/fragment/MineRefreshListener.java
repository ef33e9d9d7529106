package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Asks MineFragment's presenter to load data again. The layout argument is not used.
 */
public final class MineRefreshListener implements c_2 {
    public final MineFragment fragment;

    public MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(i_2 refreshLayout) {
        this.fragment.getPresenter().loadData();
    }
}
