/*
 * Lists preset recharge amounts as avatarless rows: the amount followed by 元, with a check mark in
 * the value slot of the entry whose isCheck is set.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.RechargeEntity;

/** The preset recharge amounts; the chosen one (isCheck) is marked. */
public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity.AdvBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.item_row);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeEntity.AdvBean item) {
        holder.setGone(R.id.avatar, true).setText(R.id.name, item.value + "元").setText(R.id.value, item.isCheck ? "✓" : "");
    }
}
