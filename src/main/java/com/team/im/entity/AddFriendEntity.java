/*
 * Holds a searched user's fields, all kept as strings as parsed; being Serializable, it can be put
 * whole into a Bundle or Intent.
 */
package com.team.im.entity;

import java.io.Serializable;

/** A user found by a search. */
public class AddFriendEntity implements Serializable {
    public String id;
    public String friendId;
    public String friendAddType;
    public String headImg;
    public String nickName;
    public String sex;
    public String account;
}
