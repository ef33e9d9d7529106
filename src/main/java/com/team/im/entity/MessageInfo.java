/*
 * Holds one chat message both as a row of the local store, keyed by msgId, and as an item of the
 * chat list. It carries routing ids, send state and, for its kind, one bean among text, image,
 * voice, video, red packet, transfer, card, goods, group, notice and H5. getItemType returns
 * messageType, so the list adapter picks the row layout from the kind. ImClient keys sessions by
 * type, fromId and toId, and fills notice from content for messageType 9.
 */
package com.team.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

/** A chat message, stored locally; content holds the JSON of the bean of its messageType. */
public class MessageInfo implements MultiItemEntity, Serializable {
    /**
     * Assigned by the local store on insert; ImClient zeroes it before saving a received message.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int msgId;
    public int messageType;
    public String content;
    public String time;
    public boolean showTime;
    public long readTime;
    public long sendTime;
    public int sendState;
    /**
     * Id of the local SessionInfo the message belongs to; ImClient sets it after saving the
     * session.
     */
    public long sessionId;
    public String header;
    public String nickname;
    /**
     * Compared with the i field of a MessageReceivedEvent receipt to find the message that the
     * receipt is for.
     */
    public String uuid;
    public long fromId;
    public long toId;
    public String userId;
    /**
     * 1 marks a group message: ImClient then keys the session by toId and names it from groupName
     * and groupHeader.
     */
    public int type;
    public String groupRoler;
    public String groupHeader;
    public String groupName;
    public TextBean text;
    public ImageBean image;
    public VoiceBean voice;
    public VideoBean video;
    public RedPacketBean redPacket;
    public TransferBean transfer;
    public CardBean card;
    public GoodsBean goods;
    public GroupBean group;
    public NoticeBean notice;
    public H5Bean h5Bean;

    /**
     * MultiItemEntity hook: the multi-type adapter chooses a row layout by this value.
     */
    @Override
    public int getItemType() {
        return messageType;
    }

    public static class TextBean implements Serializable {
        public String content;
        public List<String> remindId;
    }

    public static class ImageBean implements Serializable {
        public String imageUrl;
        public int width;
        public int height;
        public boolean isQr;
    }

    public static class VoiceBean implements Serializable {
        public String pathUrl;
        public long voiceTime;
        public boolean read;
    }

    public static class VideoBean implements Serializable {
        public String pathUrl;
        public String imageUrl;
        public long videoTime;
    }

    public static class RedPacketBean implements Serializable {
        public long id;
        public long sendId;
        public int redStatus;
        public String[] statusDesc;
        public String content;
        public double money;
    }

    public static class TransferBean implements Serializable {
        public long id;
        public long sendId;
        public int status;
        public String amount;
    }

    public static class CardBean implements Serializable {
        public String header;
        public String nickname;
        public long userId;
    }

    public static class GoodsBean implements Serializable {
        public int goodsId;
        public String imageUrl;
        public String title;
        public String price;
    }

    public static class GroupBean implements Serializable {
        public int applyId;
        public String userName;
        public String groupName;
    }

    public static class NoticeBean implements Serializable {
        public int noticeType;
        public String id;
        public String content;
        public String userName;
        public String userId;
        public String key;
        /**
         * Typed Object, so Gson fills it with whatever JSON value arrives: a string, number,
         * boolean, map or list.
         */
        public Object value;
    }

    public static class H5Bean implements Serializable {
        public String content;
        public String url;
    }
}
