package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Asks ContactsFragment's presenter to load data again. The layout argument is not used.
 */
public final class ContactsRefreshListener implements c_2 {
    public final ContactsFragment fragment;

    public ContactsRefreshListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(i_2 refreshLayout) {
        this.fragment.getPresenter().loadData();
    }
}
