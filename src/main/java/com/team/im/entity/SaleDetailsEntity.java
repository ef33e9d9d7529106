/*
 * Holds an after-sale request as parsed: its status and auto-handle time, the order (orderVo) with
 * its goods, and the list of refund messages.
 */
package com.team.im.entity;

import java.util.List;

/** An after-sale request. */
public class SaleDetailsEntity {
    public boolean isBuyerId;
    public String status;
    public String autoHandleTime;
    public OrderVo orderVo;
    public List<RefundMessageBean> refundMessageList;

    /**
     * The nested classes are static, so the JSON parser can build them without an outer instance.
     */
    public static class OrderVo {
        public String orderStatus;
        public String realPayPrice;
        public OrderGoods orderGoods;
    }

    public static class OrderGoods {
        public String firstImg;
        public String goodsName;
        public String goodsPrice;
        public boolean isNew;
    }

    public static class RefundMessageBean {
        public String content;
        public String createTime;
    }
}
