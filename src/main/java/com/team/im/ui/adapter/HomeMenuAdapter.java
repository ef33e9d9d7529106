/*
 * Reuses the home ad entity for the menu grid. Each cell shows the entry's title and loads its img
 * as the icon.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.HomeEntity;
import com.team.im.util.ImageLoader;

/** The home menu: an icon and a title per cell. */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeEntity.HomeAdBean, BaseViewHolder> {

    public HomeMenuAdapter() {
        super(R.layout.item_cell);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeEntity.HomeAdBean item) {
        holder.setText(R.id.name, item.title);
        ImageLoader.loadImage(getContext(), item.img, holder.getView(R.id.avatar));
    }
}
