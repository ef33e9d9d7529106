/*
 * Callback giving the loaded contacts together with the friendApply string.
 */
package com.team.im.contract;

import com.team.im.entity.ContactsEntity;

import java.util.List;

public interface ContactsView {
    void onContactsLoaded(List<ContactsEntity> contacts, String friendApply);
}
