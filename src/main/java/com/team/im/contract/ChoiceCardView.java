/*
 * Callback giving the contacts from which a card is chosen.
 */
package com.team.im.contract;

import com.team.im.entity.ContactsEntity;

import java.util.List;

public interface ChoiceCardView {
    void showContacts(List<ContactsEntity> list);
}
