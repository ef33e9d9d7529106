/*
 * Sorts contacts by pinyin key through a private-constructor singleton that holds no state.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class ProhibitRedPinyinComparator implements Comparator<ContactsEntity> {

    public static final ProhibitRedPinyinComparator INSTANCE = new ProhibitRedPinyinComparator();

    private ProhibitRedPinyinComparator() {
    }

    // "#" 分组排在字母分组之后
    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        // Worked case: "#" against "B" returns 1, so every "#" contact follows the letter groups.
        if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
            return 1;
        } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
            return -1;
        } else {
            // Ties between two "#" keys give 0. Letter keys compare ignoring case, so "x" against
            // "X" is 0 and "a" against "Y" is negative. Pinyin must be non-null.
            return o1.pinyin.compareToIgnoreCase(o2.pinyin);
        }
    }
}
