/*
 * Holds a group as the signed-in user sees it. It carries the user's role in it (userType), the
 * notice, switches such as forbidden, screenshot, red price, protect and ad filter, and the member
 * list. It is Serializable, so the whole group, members included, can be passed.
 */
package com.team.im.entity;

import java.io.Serializable;
import java.util.List;

/** A group as the signed-in user sees it. */
public class GroupDetailsEntity implements Serializable {
    public long id;
    public boolean isDelete;
    public String grade;
    public String name;
    /** The join code that the group's QR code holds. */
    public String code;
    public String groupHeadImg;
    public int memberNum;
    public String status;
    public String userType;
    public boolean isAppeal;
    public String banTime;
    public String notice;
    public boolean isOpenNotice;
    public boolean isForbidden;
    public int countDown;
    public long cleanTime;
    public boolean isScreenshot;
    public boolean isRedPrice;
    public boolean isProtect;
    public boolean isAdFilter;
    public List<MembersBean> members;

    /**
     * Must stay Serializable: serializing a group also serializes each entry of members.
     */
    public static class MembersBean implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        public String userType;
        public boolean isFriend;
    }
}
