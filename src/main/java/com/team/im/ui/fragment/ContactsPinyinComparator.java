/*
 * Sorts contacts by pinyin, ignoring case, for the contacts list.
 */
package com.team.im.ui.fragment;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class ContactsPinyinComparator implements Comparator<ContactsEntity> {
    /**
     * A single shared instance is enough because the comparator keeps no state.
     */
    public static final ContactsPinyinComparator instance = new ContactsPinyinComparator();

    private ContactsPinyinComparator() {
    }

    // Entries whose pinyin is "#" sort after all others
    @Override
    public final int compare(ContactsEntity first, ContactsEntity second) {
        // For example, "li" sorts before "Zhang", and "#" sorts after both; two "#" entries fall
        // through to compareToIgnoreCase and compare equal.
        return first.pinyin.equals("#") && !second.pinyin.equals("#") ? 1
                : !first.pinyin.equals("#") && second.pinyin.equals("#") ? -1
                : first.pinyin.compareToIgnoreCase(second.pinyin);
    }
}
