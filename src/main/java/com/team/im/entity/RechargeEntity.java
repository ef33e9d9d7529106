/*
 * Holds the recharge settings: whether recharge is open, the min and max amounts as strings, and
 * preset amounts with a selection flag.
 */
package com.team.im.entity;

import java.util.List;

/** The recharge settings. */
public class RechargeEntity {
    public boolean rechargeOpen;
    public List<AdvBean> advList;
    public String rechargeMinPrice;
    public String rechargeMaxPrice;

    public static class AdvBean {
        public String value;
        public boolean isCheck;
    }
}
