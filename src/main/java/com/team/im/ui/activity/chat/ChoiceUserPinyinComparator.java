/*
 * Comparator over contacts keyed by pinyin, exposed as one stateless shared INSTANCE because the
 * constructor is private.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class ChoiceUserPinyinComparator implements Comparator<ContactsEntity> {

    public static final ChoiceUserPinyinComparator INSTANCE = new ChoiceUserPinyinComparator();

    private ChoiceUserPinyinComparator() {
    }

    // "#" 分组排在字母分组之后
    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        // "#" against "K" returns 1, which places the "#" group last.
        if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
            return 1;
        } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
            return -1;
        } else {
            // Case-insensitive fallback: "m" and "M" compare equal, and "d" sorts before "Q".
            // Every contact needs a non-null pinyin, or equals throws.
            return o1.pinyin.compareToIgnoreCase(o2.pinyin);
        }
    }
}
