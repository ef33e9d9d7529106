/*
 * Holds a goods item with its price and shipping cost as strings and its seller; Serializable, so
 * it can travel whole.
 */
package com.team.im.entity;

import java.io.Serializable;

/** A goods item for sale. */
public class GoodsDetailsEntity implements Serializable {
    public int id;
    public String goodsName;
    public String firstImg;
    public String goodsPrice;
    public boolean isNew;
    public String deliveryType;
    public String logisticsPrice;
    public SellUser sellUser;

    /**
     * Also Serializable, since serializing an item serializes sellUser with it.
     */
    public static class SellUser implements Serializable {
        public long id;
        public String headImg;
        public String nickName;
    }
}
