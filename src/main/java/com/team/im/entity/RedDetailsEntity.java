/*
 * Holds a red packet with its amounts as doubles, gainNum claimed out of redNum, and the claim
 * records. It is Serializable together with its records, so it can travel whole.
 */
package com.team.im.entity;

import java.io.Serializable;
import java.util.List;

/** A red packet with its claims. */
public class RedDetailsEntity implements Serializable {
    public long id;
    public boolean isBlack;
    public String redStatus;
    public boolean isGain;
    public boolean isRedOwner;
    public double redTotalPrice;
    public double gainPrice;
    public double grabPrice;
    public String headImg;
    public String nickName;
    public String orderName;
    public String targetType;
    public String redType;
    public int gainNum;
    public int redNum;
    public int useTime;
    public List<RecordsBean> records;

    /**
     * Serializable because records is serialized with the packet.
     */
    public static class RecordsBean implements Serializable {
        public String headImg;
        public String nickName;
        public double grabPrice;
        public String createTime;
    }
}
