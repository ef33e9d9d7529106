/*
 * Holds one page of a user's red packet records, with the total and the page size.
 */
package com.team.im.entity;

import java.util.List;

/** A page of a user's red packet records. */
public class UserRedRecordEntity {
    public List<RecordsBean> records;
    public int total;
    public int size;

    /**
     * One record; its amount stays a string as sent.
     */
    public static class RecordsBean {
        public String id;
        public long redOwnerId;
        public String nickName;
        public String headImg;
        public String redTotalPrice;
        public String createTime;
    }
}
