/*
 * Hands the home ad list to the banner library, which creates the image holders. Binding only
 * loads each ad's img into the holder's image view, using the item view's context.
 */
package com.team.im.ui.adapter;

import com.team.im.entity.HomeEntity;
import com.team.im.util.ImageLoader;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** The home banners: one ad image per page. */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<HomeEntity.HomeAdBean> {

    public BannerImageAdapter(List<HomeEntity.HomeAdBean> ads) {
        super(ads);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeEntity.HomeAdBean ad, int position, int size) {
        ImageLoader.loadImage(holder.itemView.getContext(), ad.img, holder.imageView);
    }
}
