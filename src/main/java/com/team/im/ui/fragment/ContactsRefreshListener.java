/*
 * Pull-to-refresh handler for the contacts screen that sends each pull to the fragment's
 * presenter.
 */
package com.team.im.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class ContactsRefreshListener implements OnRefreshListener {
    public final ContactsFragment fragment;

    public ContactsRefreshListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used, so this listener never stops the refresh spinner
        // itself.
        this.fragment.getPresenter().reloadContacts();
    }
}
