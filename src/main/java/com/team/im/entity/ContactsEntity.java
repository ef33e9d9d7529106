/*
 * Holds a contact for lists and pickers: the server's user fields, pinyin and search keys, and the
 * selection flags isCheck and canCheck. It is Serializable, so a contact can be passed whole.
 */
package com.team.im.entity;

import java.io.Serializable;

/** A friend or group member as listed. */
public class ContactsEntity implements Serializable {
    public long friendUserId;
    public String friendNickName;
    public String friendName;
    public String friendHead;
    public String searchKey;
    public String searchOneKey;
    public String pinyin;
    public boolean isCheck;
    /**
     * Starts true, so every contact can be selected until code marks it otherwise.
     */
    public boolean canCheck = true;
    public String num;
    public long userId;
    public String account;
    public boolean isFriend;
    public boolean blackList;
    public String sex;
    public String inviteName;
    public long inviteId;
    public String userStatus;
    public long cleanTime;
    public boolean screenshot;
}
