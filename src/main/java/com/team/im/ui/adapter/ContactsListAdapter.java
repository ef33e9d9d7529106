/*
 * Binds contacts into rows with name, avatar, an optional count, and pinyin letter headers. Taps
 * are delivered as child clicks on the row view rather than as item clicks, so callers listen
 * there.
 */
package com.team.im.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.ContactsEntity;
import com.team.im.util.ImageLoader;

/** Contacts under their index letters, with a count (num) beside rows that have one; a tap on a row is a child click. */
public class ContactsListAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {

    public ContactsListAdapter() {
        super(R.layout.item_row);
        // Registering the row view routes its taps to the child-click listener.
        addChildClickViewIds(R.id.row);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactsEntity item) {
        int position = holder.getLayoutPosition();
        // The header appears on the first row of each pinyin run and never for empty pinyin. For
        // example, B, B, C gives headers at rows 0 and 2.
        boolean firstOfLetter = !TextUtils.isEmpty(item.pinyin) && (position == 0 || !item.pinyin.equals(getData().get(position - 1).pinyin));
        // The friend name falls back to the nickname when empty. A num of exactly "0" shows blank;
        // any other string shows as it is.
        holder.setText(R.id.letter, item.pinyin).setGone(R.id.letter, !firstOfLetter)
                .setText(R.id.name, TextUtils.isEmpty(item.friendName) ? item.friendNickName : item.friendName)
                .setText(R.id.value, TextUtils.equals(item.num, "0") ? "" : item.num);
        ImageLoader.loadAvatar(getContext(), item.friendHead, holder.getView(R.id.avatar));
    }
}
