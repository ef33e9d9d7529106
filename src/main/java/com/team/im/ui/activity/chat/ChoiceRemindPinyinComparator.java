/*
 * Sorts contacts by their pinyin group key. It keeps no state, so the one shared INSTANCE can be
 * used by every sort.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class ChoiceRemindPinyinComparator implements Comparator<ContactsEntity> {

    public static final ChoiceRemindPinyinComparator INSTANCE = new ChoiceRemindPinyinComparator();

    private ChoiceRemindPinyinComparator() {
    }

    // "#" 分组排在字母分组之后
    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        // For example, "#" against "A" gives 1 here, and "A" against "#" gives -1 on the next
        // branch.
        if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
            return 1;
        } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
            return -1;
        } else {
            // Two "#" keys, or two letter keys, compare case-insensitively, so "b" ties with "B"
            // and "a" comes before "C". A null pinyin throws NullPointerException at equals.
            return o1.pinyin.compareToIgnoreCase(o2.pinyin);
        }
    }
}
