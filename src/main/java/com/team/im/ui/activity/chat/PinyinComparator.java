/*
 * Orders ContactsEntity values by their pinyin index letter, case-insensitively, and always puts
 * "#" entries after lettered ones. The raw Comparator casts both arguments, so any other type
 * throws ClassCastException.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class PinyinComparator implements Comparator {

    public static final PinyinComparator INSTANCE = new PinyinComparator();

    /**
     * The private constructor makes INSTANCE the only usable comparator.
     */
    private PinyinComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        ContactsEntity contact1 = (ContactsEntity) o1;
        ContactsEntity contact2 = (ContactsEntity)o2;
        // Entries indexed under "#" sort after all letters
        return contact1.pinyin.equals("#") && !contact2.pinyin.equals("#") ? 1
                : (!contact1.pinyin.equals("#") && contact2.pinyin.equals("#") ? -1 : contact1.pinyin.compareToIgnoreCase(contact2.pinyin));
    }
}
