package com.team.im.entity;

import java.io.Serializable;

/** The signed-in user, as the server sends it. */
public class UserEntity implements Serializable {
    public String id;
    public String nickName;
    public String headImg;
    public String account;
    public String userType;
    /** "normal", or "ban" / "forever" when the account is banned. */
    public String userStatus;
    public boolean isPayWallet;
    public boolean isRealNameAuth;
    public String releaseNum;
    public String sellerNum;
    public String buyNum;
    public String collNum;
}
