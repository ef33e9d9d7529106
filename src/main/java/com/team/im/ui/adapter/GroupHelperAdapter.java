/*
 * Lists group helpers with name, description and picture. The value view is both the added-state
 * label and a tappable button.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.GroupHelperEntity;
import com.team.im.util.ImageLoader;

/** All group helpers, each with its add button (a child click). */
public class GroupHelperAdapter extends BaseQuickAdapter<GroupHelperEntity, BaseViewHolder> {

    public GroupHelperAdapter() {
        super(R.layout.item_row);
        // Taps on the value view come as child clicks. Nothing here checks isAdd, so the listener
        // decides what a tap on an already added helper does.
        addChildClickViewIds(R.id.value);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupHelperEntity item) {
        holder.setText(R.id.name, item.aideName).setText(R.id.content, item.des).setText(R.id.value, item.isAdd ? "已添加" : "添加");
        ImageLoader.loadImage(getContext(), item.img, holder.getView(R.id.avatar));
    }
}
