/*
 * Shows the users named in a group-join invitation as grid cells, each with nickname and avatar.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.ExamineAddGroupEntity;
import com.team.im.util.ImageLoader;

/** The users an invitation to a group names, as grid cells. */
public class ExamineAddGroupAdapter extends BaseQuickAdapter<ExamineAddGroupEntity.InviteUserBean, BaseViewHolder> {

    public ExamineAddGroupAdapter() {
        super(R.layout.item_cell);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamineAddGroupEntity.InviteUserBean item) {
        holder.setText(R.id.name, item.nickName);
        // Goes through loadAvatar, as user pictures do in the other adapters here.
        ImageLoader.loadAvatar(getContext(), item.headImg, holder.getView(R.id.avatar));
    }
}
