package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.util.ImageLoader;

/** Picked image paths, each with a delete mark (a child click); the entry "add" shows the add button instead. */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_cell);
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        boolean add = "add".equals(item);
        holder.setGone(R.id.delete, add);
        if (add) {
            holder.setImageResource(R.id.avatar, R.mipmap.ic_add_image);
        } else {
            ImageLoader.loadImage(getContext(), item, holder.getView(R.id.avatar));
        }
    }
}
