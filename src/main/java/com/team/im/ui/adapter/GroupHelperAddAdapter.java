/*
 * Shows a group's helpers as grid cells of name and picture. Unlike GroupHelperAdapter, it
 * registers no child click and shows no added state.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.GroupHelperEntity;
import com.team.im.util.ImageLoader;

/** The helpers added to a group, as grid cells. */
public class GroupHelperAddAdapter extends BaseQuickAdapter<GroupHelperEntity, BaseViewHolder> {

    public GroupHelperAddAdapter() {
        super(R.layout.item_cell);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupHelperEntity item) {
        holder.setText(R.id.name, item.aideName);
        // Helper pictures use loadImage, not loadAvatar.
        ImageLoader.loadImage(getContext(), item.img, holder.getView(R.id.avatar));
    }
}
