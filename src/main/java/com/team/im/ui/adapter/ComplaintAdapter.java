/*
 * Lists complaint reasons in the shared row layout. The avatar is hidden and each reason's value
 * becomes the row name.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.ComplaintResonEntity;

/** The reasons a complaint can give. */
public class ComplaintAdapter extends BaseQuickAdapter<ComplaintResonEntity, BaseViewHolder> {

    public ComplaintAdapter() {
        super(R.layout.item_row);
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplaintResonEntity item) {
        holder.setGone(R.id.avatar, true).setText(R.id.name, item.value);
    }
}
