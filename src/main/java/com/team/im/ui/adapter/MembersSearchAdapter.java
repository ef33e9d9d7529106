/*
 * Shows group members as rows of nickname and avatar. No matching happens here, so the caller
 * supplies the already-filtered list.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.util.ImageLoader;

/** Group members found by a search. */
public class MembersSearchAdapter extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {

    public MembersSearchAdapter() {
        super(R.layout.item_row);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupDetailsEntity.MembersBean item) {
        holder.setText(R.id.name, item.nickName);
        ImageLoader.loadAvatar(getContext(), item.headImg, holder.getView(R.id.avatar));
    }
}
