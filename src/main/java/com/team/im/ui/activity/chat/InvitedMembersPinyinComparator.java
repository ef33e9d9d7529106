/*
 * Compares contacts by pinyin key through a single shared, stateless INSTANCE for list sorting.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class InvitedMembersPinyinComparator implements Comparator<ContactsEntity> {

    public static final InvitedMembersPinyinComparator INSTANCE = new InvitedMembersPinyinComparator();

    private InvitedMembersPinyinComparator(){}

    // "#" 分组排在字母分组之后
    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        // Worked case: "#" against "A" gives 1, and the reversed pair gives -1.
        if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
            return 1;
        } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
            return -1;
        } else {
            // Equal "#" keys return 0. Letter keys ignore case, so "e" against "E" is 0 and "a"
            // against "F" is negative. Pinyin must be non-null.
            return o1.pinyin.compareToIgnoreCase(o2.pinyin);
        }
    }}
