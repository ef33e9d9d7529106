/*
 * Binds goods into grid cells showing firstImg as the picture, plus the goods name and price.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.util.ImageLoader;

/** Goods on the home page: picture, name and price. */
public class HomeGoodsAdapter extends BaseQuickAdapter<GoodsDetailsEntity, BaseViewHolder> {

    public HomeGoodsAdapter() {
        super(R.layout.item_cell);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsDetailsEntity item) {
        // String concatenation prints the price unformatted after the yuan sign, so the value
        // appears exactly as it converts to text.
        holder.setText(R.id.name, item.goodsName).setText(R.id.content, "¥" + item.goodsPrice);
        ImageLoader.loadImage(getContext(), item.firstImg, holder.getView(R.id.avatar));
    }
}
