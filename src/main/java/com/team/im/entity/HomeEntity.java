package com.team.im.entity;

import java.util.List;

/** The home page's banners, ads and menu. */
public class HomeEntity {
    public List<HomeAdBean> headAdList;
    public List<HomeAdBean> advList;
    public List<HomeAdBean> menuList;

    /** An ad or menu item: linkType "h5" opens url, "goods" opens goods goodsId. */
    public static class HomeAdBean {
        public String img;
        public String title;
        public String linkType;
        public String url;
        public int goodsId;
    }
}
