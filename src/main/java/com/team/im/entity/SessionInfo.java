package com.team.im.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/** A conversation of the signed-in user (userId) with a user or group (toId), stored locally. */
public class SessionInfo implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public long toId;
    public String userId;
    public int sessionType;
    public String header;
    public String name;
    public long latelyTime;
    public String latelyMessage;
    public int unReadNum;
    public long clearTime;
    public boolean undisturb;
    public boolean undisturbRemind;
    public long overheadTime;
}
