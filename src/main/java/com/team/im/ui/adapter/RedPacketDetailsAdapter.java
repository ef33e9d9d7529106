/*
 * Lists the grab records of a red packet, one row each with the grabber's nickname, avatar, grab
 * time and amount.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.util.ImageLoader;

import java.text.DecimalFormat;

/** Who grabbed a red packet, when, and how much. */
public class RedPacketDetailsAdapter extends BaseQuickAdapter<RedDetailsEntity.RecordsBean, BaseViewHolder> {

    public RedPacketDetailsAdapter() {
        super(R.layout.item_row);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedDetailsEntity.RecordsBean item) {
        // Pattern 0.00 always shows two decimals, so 1.5 becomes "1.50元". The time is shown as the
        // stored text.
        holder.setText(R.id.name, item.nickName).setText(R.id.content, item.createTime)
                .setText(R.id.value, new DecimalFormat("0.00").format(item.grabPrice) + "元");
        ImageLoader.loadAvatar(getContext(), item.headImg, holder.getView(R.id.avatar));
    }
}
