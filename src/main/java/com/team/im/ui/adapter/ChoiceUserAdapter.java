/*
 * Renders contacts as rows with an optional check box and reports every pick through a single
 * listener. The constructor's click handler reads the tapped contact. In plain mode it reports a
 * pick; in checkable mode it reports the toggled state and rebinds the row. The adapter never
 * writes isCheck itself, so the listener must update the entity for the redraw to show the change.
 */
package com.team.im.ui.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.ContactsEntity;
import com.team.im.util.ImageLoader;

/**
 * Users to pick from, under their index letters. Checkable, a tap on a row that canCheck toggles
 * its box; otherwise a tap picks the row. Either way the listener hears (position, checked).
 */
public class ChoiceUserAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {
    /**
     * Read both on tap and at bind. The setter does not rebind, so rows already shown keep their
     * old box visibility until they are redrawn.
     */
    private boolean checkable;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    public ChoiceUserAdapter() {
        super(R.layout.item_row);
        setOnItemClickListener((adapter, view, position) -> {
            ContactsEntity contact = getData().get(position);
            if (!checkable) {
                // In plain mode every tap reports checked as true. The listener has to be set
                // before the first tap.
                onCheckedChangeListener.onCheckedChanged(position, true);
            } else if (contact.canCheck) {
                // Reports the state the box will have after the toggle. Rows whose canCheck is
                // false get no callback in checkable mode.
                onCheckedChangeListener.onCheckedChanged(position, !contact.isCheck);
                // Rebinds only this row, so convert reads the updated isCheck.
                notifyItemChanged(position);
            }
        });
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactsEntity item) {
        int position = holder.getLayoutPosition();
        // A letter header shows only on the first row of each run of equal pinyin. For example, A,
        // A, B shows headers at rows 0 and 2. Empty pinyin never gets one.
        boolean firstOfLetter = !TextUtils.isEmpty(item.pinyin) && (position == 0 || !item.pinyin.equals(getData().get(position - 1).pinyin));
        holder.setText(R.id.letter, item.pinyin).setGone(R.id.letter, !firstOfLetter)
                .setText(R.id.name, TextUtils.isEmpty(item.friendName) ? item.friendNickName : item.friendName)
                .setGone(R.id.check, !checkable);
        CheckBox check = holder.getView(R.id.check);
        // Set on every bind because recycled holders would otherwise keep the previous contact's
        // box state.
        check.setChecked(item.isCheck);
        check.setEnabled(item.canCheck);
        ImageLoader.loadAvatar(getContext(), item.friendHead, holder.getView(R.id.avatar));
    }
}
