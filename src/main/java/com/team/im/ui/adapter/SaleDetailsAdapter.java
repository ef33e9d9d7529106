/*
 * Shows each after-sale message as an avatarless row, with its text as the name and its creation
 * time below. The order is the list's own, since nothing here sorts it.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.SaleDetailsEntity;

/** The messages of an after-sale request, oldest first. */
public class SaleDetailsAdapter extends BaseQuickAdapter<SaleDetailsEntity.RefundMessageBean, BaseViewHolder> {

    public SaleDetailsAdapter() {
        super(R.layout.item_row);
    }

    @Override
    protected void convert(BaseViewHolder holder, SaleDetailsEntity.RefundMessageBean item) {
        holder.setGone(R.id.avatar, true).setText(R.id.name, item.content).setText(R.id.content, item.createTime);
    }
}
