/*
 * Orders contacts by pinyin key through one stateless, privately constructed INSTANCE. Groups that
 * share a key keep no extra tie-break.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.ContactsEntity;

import java.util.Comparator;

public final class DeleteMembersPinyinComparator implements Comparator<ContactsEntity> {

    public static final DeleteMembersPinyinComparator INSTANCE = new DeleteMembersPinyinComparator();

    private DeleteMembersPinyinComparator(){}

    // "#" 分组排在字母分组之后
    @Override
    public int compare(ContactsEntity o1, ContactsEntity o2) {
        // Worked case: o1 "#" and o2 "Z" returns 1, so "#" follows even "Z".
        if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
            return 1;
        } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
            return -1;
        } else {
            // When both keys are "#" the result is 0. Letters compare ignoring case, so "c"
            // against "B" is positive. A null pinyin throws NullPointerException.
            return o1.pinyin.compareToIgnoreCase(o2.pinyin);
        }
    }}
