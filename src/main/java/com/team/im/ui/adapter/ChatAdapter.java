/*
 * Binds chat messages to list rows, one layout per message type, and sends taps, long presses and
 * touches to a single ChatActionListener. For each row, convert first decides whether the current
 * session user sent the message, then parses the item's JSON content into the typed field for its
 * row type, and then fills either the send-side or the receive-side views. Most types first run
 * bindCommon, which sets the shared parts of a row: side visibility, name, role, time and avatar.
 * Parsed beans are written back onto the MessageInfo, so later click callbacks receive the decoded
 * item. The showAmount flag is shared by every red packet row, and changing it rebinds the whole
 * list.
 */
package com.team.im.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.UserMark;
import com.team.im.util.AppDataHolder;
import com.team.im.util.CommonUtils;
import com.team.im.util.ImageLoader;
import com.team.im.ui.widget.GifTextView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Every row layout holds both a send-side and a receive-side version of its bubble, and binding
 * hides one of them. The listener is optional: while it is null, clicks and long presses still run
 * but report nothing.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Set through setActionListener; each callback site checks it for null when the event fires,
     * so it can be set after rows are bound.
     */
    private ChatActionListener actionListener;
    /**
     * Read only for red packet rows; it is one of three conditions that must all hold for the
     * amount to be shown.
     */
    private boolean showAmount = false;

    /**
     * The handler is kept for GifTextView when it renders text rows. Each addItemType call pairs
     * an item type number with its layout, and the base adapter picks the layout from each item's
     * item type.
     */
    public ChatAdapter(List list, Handler handler) {
        super(list);
        this.handler = handler;
        addItemType(0, R.layout.item_chat_text);
        addItemType(1, R.layout.item_chat_image);
        addItemType(2, R.layout.item_chat_voice);
        addItemType(3, R.layout.item_chat_video);
        addItemType(11, R.layout.item_chat_receipt);
        addItemType(4, R.layout.item_chat_red_packet);
        addItemType(5, R.layout.item_chat_transfer);
        addItemType(6, R.layout.item_chat_card);
        addItemType(7, R.layout.item_chat_goods);
        addItemType(8, R.layout.item_chat_group_invite);
        addItemType(9, R.layout.item_chat_notice);
        addItemType(12, R.layout.item_chat_h5_news);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object object) {
        // Every item in the list is assumed to be a MessageInfo; the cast fails on any other
        // object.
        MessageInfo item = (MessageInfo) object;
        // Without a logged-in user in the session, nothing is bound and the recycled view keeps
        // whatever it showed before.
        if (AppDataHolder.session.getData().getUser() != null) {
            boolean isSelf;
            // Red packet and transfer rows decide isSelf from the sendId inside their parsed
            // content rather than from fromId. This is why their content is parsed here, before
            // the switch.
            if (helper.getItemViewType() == 4) {
                Gson gson = new Gson();
                item.redPacket = gson.fromJson(item.content, MessageInfo.RedPacketBean.class);
                //判断是否是红包的主人自己，不通过from字段判断
                isSelf = item.redPacket.sendId == Long.valueOf(AppDataHolder.session.getData().getUser().id);
            } else if (helper.getItemViewType() == 5) {
                Gson gson = new Gson();
                item.transfer = gson.fromJson(item.content, MessageInfo.TransferBean.class);
                // Same rule as for red packets: the transfer's own sendId decides the side.
                isSelf = item.transfer.sendId == Long.valueOf(AppDataHolder.session.getData().getUser().id);
            } else {
                isSelf = item.fromId == Long.valueOf(AppDataHolder.session.getData().getUser().id);
            }

            // A new touch listener is attached to the whole row on every bind, so a row never
            // keeps the listener of an item it showed before.
            helper.itemView.setOnTouchListener(new TouchListener(this));
            switch (helper.getItemViewType()) {
                case 0:
                    //文本
                    bindCommon(helper, item, isSelf);
                    // Parsed after bindCommon, so when the content holds no text (Gson returns
                    // null for null or empty JSON) the early return still leaves the name, time
                    // and avatar bound.
                    item.text = new Gson().fromJson(item.content, MessageInfo.TextBean.class);
                    if (item.text == null) {
                        return;
                    }
                    // GifTextView renders the text with spans and uses the adapter's handler.
                    GifTextView gifTextView = (GifTextView) helper.getView(isSelf ? R.id.tv_send : R.id.tv_receive);
                    gifTextView.setSpanText(handler, item.text.content, false);
                    if (isSelf) {
                        // For own messages, sendState 1 shows the failure icon and sendState 0
                        // shows tv_time; any other state hides both.
                        helper.setGone(R.id.img_msg_fail, item.sendState != 1);
                        helper.setGone(R.id.tv_time, item.sendState != 0);
                        // getAdapterPosition is read when the icon is tapped, not when the row is
                        // bound, so it follows later inserts and removals.
                        helper.getView(R.id.img_msg_fail).setOnClickListener(v -> {
                            if (actionListener != null) {
                                actionListener.onResendClick(item, helper.getAdapterPosition());
                            }
                        });
                    }
                    // A long press on the bubble ends in onTextLongClick, which opens the popup
                    // menu anchored on that view.
                    helper.getView(isSelf ? R.id.tv_send : R.id.tv_receive).setOnLongClickListener(new TextLongClickListener(this, item));
                    break;
                case 1:
                    //图片
                    bindCommon(helper, item, isSelf);
                    item.image = new Gson().fromJson(item.content, MessageInfo.ImageBean.class);
                    // The box is sized from the image's aspect ratio. Landscape or square images
                    // get a width of 160dp, portrait images 80dp, and the height follows the
                    // ratio. At density 3, a 1000×500 image gives width 480px and height
                    // 480/1000×500 = 240px.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) helper.getView(isSelf ? R.id.img_send : R.id.img_receive).getLayoutParams();
                    if (item.image.width >= item.image.height) {
                        params.width = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 160.0F);
                    } else {
                        params.width = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 80.0F);
                    }
                    params.height = (int) (params.width / (float) item.image.width * (float) item.image.height);
                    // The height is clamped to 20dp–160dp. At density 3, a 500×2000 portrait image
                    // gives width 240px and a raw height of 960px, which is cut down to 480px.
                    if (params.height < (int) CommonUtils.dpToPx(helper.itemView.getContext(), 20.0F)) {
                        params.height = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 20.0F);
                    } else if (params.height > (int) CommonUtils.dpToPx(helper.itemView.getContext(), 160.0F)) {
                        params.height = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 160.0F);
                    }
                    // Only remote URLs are rewritten; local paths are loaded as they are.
                    if (item.image.imageUrl.contains("http")) {
                        // Any earlier resize query is removed first, so rebinding the same item
                        // never stacks two queries on the URL.
                        item.image.imageUrl = item.image.imageUrl.split("\\?x-oss-process=image")[0];
                        // The query asks the image host for a copy scaled to fit the computed
                        // pixel box. With a box of 480×240 the URL ends in ",h_240,w_480".
                        item.image.imageUrl = item.image.imageUrl + "?x-oss-process=image/resize,m_lfit,h_" + params.height + ",w_" + params.width;
                    }
                    // The layout params must be applied before loading, so the loader sees the
                    // final size of the view.
                    helper.getView(isSelf ? R.id.img_send : R.id.img_receive).setLayoutParams(params);
                    ImageLoader.loadImage(helper.itemView.getContext(), item.image.imageUrl, (ImageView) helper.getView(isSelf ? R.id.img_send : R.id.img_receive));
                    helper.getView(isSelf ? R.id.img_send : R.id.img_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            // The view is looked up again when tapped, and the same side-specific
                            // id is used that the image was loaded into.
                            actionListener.onImageClick(helper.getView(isSelf ? R.id.img_send : R.id.img_receive), item);
                        }
                    });
                    if (isSelf) {
                        helper.setGone(R.id.img_msg_fail, item.sendState != 1);
                        helper.setGone(R.id.tv_time, item.sendState != 0);
                        helper.getView(R.id.img_msg_fail).setOnClickListener(v -> {
                            if (actionListener != null) {
                                actionListener.onResendClick(item, helper.getAdapterPosition());
                            }
                        });
                    }
                    helper.getView(isSelf ? R.id.img_send : R.id.img_receive).setOnLongClickListener(new ImageLongClickListener(this, item));
                    break;
                case 2:
                    //音频
                    bindCommon(helper, item, isSelf);
                    item.voice = new Gson().fromJson(item.content, MessageInfo.VoiceBean.class);

                    RelativeLayout.LayoutParams voiceParams = (RelativeLayout.LayoutParams) helper.getView(isSelf ? R.id.rl_play_send : R.id.rl_play_receive).getLayoutParams();
                    // Voices longer than 60,000 ms get a 160dp bar; all others get 80dp.
                    if (item.voice.voiceTime > 60 * 1000) {
                        voiceParams.width = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 160.0F);
                    } else {
                        voiceParams.width = (int) CommonUtils.dpToPx(helper.itemView.getContext(), 80.0F);
                    }
                    helper.getView(isSelf ? R.id.rl_play_send : R.id.rl_play_receive).setLayoutParams(voiceParams);

                    // Holds only the resource id of the duration label for this side, not a time
                    // value.
                    int time = isSelf ? R.id.tv_send_time : R.id.tv_receive_time;
                    // day1, hour1, minute1 and second1 are whole days, hours, minutes and seconds,
                    // each unit in ms. For voiceTime 75,000 the label is "1′15″". Under 1,000 ms
                    // every part is 0 and the label is empty.
                    int second = 1000;
                    int minute = 60 * second;
                    int hour = 60 * minute;
                    int day = 24 * hour;
                    Long day1 = item.voice.voiceTime / day;
                    Long hour1 = (item.voice.voiceTime - day1 * day) / hour;
                    Long minute1 = (item.voice.voiceTime - day1 * day - hour1 * hour) / minute;
                    Long second1 = (item.voice.voiceTime - day1 * day - hour1 * hour - minute1 * minute) / second;
                    StringBuffer buffer = new StringBuffer();
                    if (day1 > 0) {
                        buffer.append(day1 + "d");
                    }
                    if (hour1 > 0) {
                        buffer.append(hour1 + "h");
                    }
                    if (minute1 > 0) {
                        buffer.append(minute1 + "′");
                    }
                    if (second1 > 0) {
                        buffer.append(second1 + "″");
                    }
                    helper.setText(time, buffer.toString());
                    helper.getView(isSelf ? R.id.rl_play_send : R.id.rl_play_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            // Only received voices pass the read-status icon, so the listener can
                            // update it after playback. For own voices the last argument is null.
                            actionListener.onVoiceClick((ImageView) helper.getView(isSelf ? R.id.img_voice_play_send : R.id.img_voice_play_receive), item, helper.getAdapterPosition(), isSelf ? null : (ImageView) helper.getView(R.id.img_read_status));
                        }
                    });
                    if (isSelf) {
                        helper.setGone(R.id.img_msg_fail, item.sendState != 1);
                        helper.setGone(R.id.tv_time, item.sendState != 0);
                        helper.getView(R.id.img_msg_fail).setOnClickListener(v -> {
                            if (actionListener != null) {
                                actionListener.onResendClick(item, helper.getAdapterPosition());
                            }
                        });
                    } else {
                        // The unread marker on received voices is hidden once voice.read is true.
                        helper.setGone(R.id.img_read_status, item.voice.read);
                    }
                    // A long press on the play bar opens the popup menu, just as for other message
                    // types.
                    helper.getView(isSelf ? R.id.rl_play_send : R.id.rl_play_receive).setOnLongClickListener(new VoiceLongClickListener(this, item));
                    break;
                case 3:
                    //视频
                    bindCommon(helper, item, isSelf);
                    item.video = new Gson().fromJson(item.content, MessageInfo.VideoBean.class);
                    // Only the video's preview image is loaded here; playback starts through
                    // onVideoClick.
                    ImageLoader.loadImage(helper.itemView.getContext(), item.video.imageUrl, (ImageView) helper.getView(isSelf ? R.id.img_send : R.id.img_receive));
                    helper.setText(isSelf ? R.id.tv_send_voice : R.id.tv_receive_voice, CommonUtils.formatDuration(item.video.videoTime));
                    helper.getView(isSelf ? R.id.rl_video_send : R.id.rl_video_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onVideoClick(item);
                        }
                    });
                    if (isSelf) {
                        helper.setGone(R.id.img_msg_fail, item.sendState != 1);
                        helper.setGone(R.id.tv_time, item.sendState != 0);
                        helper.getView(R.id.img_msg_fail).setOnClickListener(v -> {
                            if (actionListener != null) {
                                actionListener.onResendClick(item, helper.getAdapterPosition());
                            }
                        });
                    }
                    helper.getView(isSelf ? R.id.rl_video_send : R.id.rl_video_receive).setOnLongClickListener(new VideoLongClickListener(this, item));
                    break;
                case 11: //回执信息
                    bindCommon(helper, item, isSelf);
                    // Tapping a receipt reports only which side sent it, not the message itself.
                    helper.getView(isSelf ? R.id.rl_receipt_send : R.id.rl_receipt_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onCallClick(isSelf);
                        }
                    });

                    if (isSelf) {
                        helper.setGone(R.id.img_msg_fail, item.sendState != 1);
                        helper.setGone(R.id.tv_time, item.sendState != 0);
                        helper.getView(R.id.img_msg_fail).setOnClickListener(v -> {
                            if (actionListener != null) {
                                actionListener.onResendClick(item, helper.getAdapterPosition());
                            }
                        });
                    }
                    // Like every other bubble, a long press goes to the popup menu.
                    helper.getView(isSelf ? R.id.rl_receipt_send : R.id.rl_receipt_receive).setOnLongClickListener(new ReceiptLongClickListener(this, item));
                    break;
                case 4: //红包信息
                    // Red packet rows set no send-state or resend views, unlike text, image,
                    // voice, video and receipt rows.
                    bindCommon(helper, item, isSelf);
                    Gson gson = new Gson();
                    item.redPacket = gson.fromJson(item.content, MessageInfo.RedPacketBean.class);
                    // Any non-zero redStatus switches the title color, the bubble drawable and the
                    // icon to their open variants; 0 keeps the closed ones.
                    helper.setTextColor(isSelf ? R.id.tv_red_packet_title_send : R.id.tv_red_packet_title_receive, helper.itemView.getResources().getColor(item.redPacket.redStatus != 0 ? R.color.red_packet_receive_title_color : R.color.white));
                    helper.setBackgroundResource(isSelf ? R.id.img_red_packet_send : R.id.img_red_packet_receive, item.redPacket.redStatus != 0 ? R.drawable.chat_red_packet_open : R.drawable.chat_red_packet_close);
                    helper.setImageResource(isSelf ? R.id.img_icon_send : R.id.img_icon_receive, item.redPacket.redStatus != 0 ? R.mipmap.acp_ic_image_check_press : R.mipmap.green_packet_red);
                    helper.setText(isSelf ? R.id.tv_red_packet_content_send : R.id.tv_red_packet_content_receive, item.redPacket.content);
                    // The status text is taken from statusDesc by redStatus as an index. A status
                    // outside the array, negative or too large, shows an empty string instead of
                    // throwing.
                    helper.setText(isSelf ? R.id.tv_red_packet_status_send : R.id.tv_red_packet_status_receive,
                            item.redPacket.redStatus >= 0 && item.redPacket.redStatus < item.redPacket.statusDesc.length
                                    ? item.redPacket.statusDesc[item.redPacket.redStatus] : "");
                    // Two fixed decimals: a money value of 5 becomes "5.00", so the "0.00" check
                    // below catches a zero amount in any form.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String money = decimalFormat.format(item.redPacket.money);
                    // The amount is visible only when showAmount is on, the formatted money is not
                    // "0.00", and the message's type is 1. For example, with showAmount on, type 1
                    // and money 12.5, the label shows "12.50元".
                    helper.setGone(isSelf ? R.id.tv_red_packet_money_send : R.id.tv_red_packet_money_receive, !(showAmount && !TextUtils.equals(money, "0.00") && item.type == 1));
                    helper.setText(isSelf ? R.id.tv_red_packet_money_send : R.id.tv_red_packet_money_receive, money + "元");
                    helper.getView(isSelf ? R.id.rl_red_packet_send : R.id.rl_red_packet_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onRedPacketClick(item);
                        }
                    });
                    helper.getView(isSelf ? R.id.rl_red_packet_send : R.id.rl_red_packet_receive).setOnLongClickListener(new RedPacketLongClickListener(this, item));
                    break;
                case 5://转账信息
                    // Transfer rows, like red packet rows, have no resend handling.
                    bindCommon(helper, item, isSelf);
                    Gson gsontrans = new Gson();
                    item.transfer = gsontrans.fromJson(item.content, MessageInfo.TransferBean.class);
                    // Status 0 picks the unpaid title color and background; every other status
                    // picks the paid ones.
                    helper.setTextColor(isSelf ? R.id.tv_transfer_title_send : R.id.tv_transfer_title_receive, helper.itemView.getResources().getColor(item.transfer.status == 0 ? R.color.unpaid : R.color.paid));
                    helper.setBackgroundResource(isSelf ? R.id.img_transfer_send : R.id.img_transfer_receive, item.transfer.status == 0 ? R.drawable.chat_transfer_bg_unpaid : R.drawable.chat_transfer_bg_paid);
                    // The amount arrives as a string and is parsed as a double, so "12.5" shows as
                    // "¥12.50". A string that is not a number throws NumberFormatException during
                    // binding.
                    helper.setText(isSelf ? R.id.tv_transfer_amount_send : R.id.tv_transfer_amount_receive, new StringBuilder("¥").append(new DecimalFormat("0.00").format(Double.parseDouble(item.transfer.amount))).toString() );
                    // Only statuses 0 to 3 set the icon and status text; any other value sets
                    // neither.
                    switch (item.transfer.status) {
                        case 0:
                            helper.setBackgroundResource(isSelf ? R.id.img_icon_send : R.id.img_icon_receive, R.mipmap.chat_red_unpaid);
                            // Status 0 gets different wording for sender and receiver; the other
                            // statuses show the same text on both sides.
                            helper.setText(isSelf ? R.id.tv_transfer_status_send : R.id.tv_transfer_status_receive, isSelf ? "转账给好友" : "转账给你");
                            break;
                        case 1:
                            helper.setBackgroundResource(isSelf ? R.id.img_icon_send : R.id.img_icon_receive, R.mipmap.chat_red_received);
                            helper.setText(isSelf ? R.id.tv_transfer_status_send : R.id.tv_transfer_status_receive, "已收钱");
                            break;
                        case 2:
                            helper.setBackgroundResource(isSelf ? R.id.img_icon_send : R.id.img_icon_receive, R.mipmap.chat_red_closed);
                            helper.setText(isSelf ? R.id.tv_transfer_status_send : R.id.tv_transfer_status_receive, "已退回");
                            break;
                        case 3:
                            helper.setBackgroundResource(isSelf ? R.id.img_icon_send : R.id.img_icon_receive, R.mipmap.chat_red_closed);
                            helper.setText(isSelf ? R.id.tv_transfer_status_send : R.id.tv_transfer_status_receive, "已过期");
                            break;
                    }
                    helper.getView(isSelf ? R.id.rl_transfer_send : R.id.rl_transfer_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onTransferClick(item);
                        }
                    });
                    helper.getView(isSelf ? R.id.rl_transfer_send : R.id.rl_transfer_receive).setOnLongClickListener(new TransferLongClickListener(this, item));
                    break;
                case 6:
                    //名片
                    bindCommon(helper, item, isSelf);
                    // The card's own header and nickname are shown, not those of the message
                    // sender.
                    item.card = new Gson().fromJson(item.content, MessageInfo.CardBean.class);
                    ImageLoader.loadAvatar(helper.itemView.getContext(), item.card.header, (ImageView) helper.getView(isSelf ? R.id.img_card_avatar_send : R.id.img_card_avatar_receive));
                    helper.setText(isSelf ? R.id.tv_nickname_send : R.id.tv_nickname_receive, item.card.nickname);
                    helper.getView(isSelf ? R.id.rl_card_send : R.id.rl_card_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onCardClick(item);
                        }
                    });
                    helper.getView(isSelf ? R.id.rl_card_send : R.id.rl_card_receive).setOnLongClickListener(new CardLongClickListener(this, item));
                    break;
                case 7:
                    //商品
                    bindCommon(helper, item, isSelf);
                    item.goods = new Gson().fromJson(item.content, MessageInfo.GoodsBean.class);
                    // The goods image goes through the thumbnail loader, unlike image messages,
                    // which use loadImage.
                    ImageLoader.loadThumbnail(helper.itemView.getContext(), item.goods.imageUrl, (ImageView) helper.getView(isSelf ? R.id.img_goods_send : R.id.img_goods_receive));
                    helper.setText(isSelf ? R.id.tv_goods_title_send : R.id.tv_goods_title_receive, item.goods.title);
                    DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
                    // The price is a string parsed as a double. "9.9" shows as "¥9.90", and text
                    // that is not a number throws during binding.
                    String price = decimalFormat1.format(Double.parseDouble(item.goods.price));
                    helper.setText(isSelf ? R.id.tv_goods_price_send : R.id.tv_goods_price_receive, new StringBuilder("¥").append(price).toString());
                    helper.getView(isSelf ? R.id.ll_goods_send : R.id.ll_goods_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onGoodsClick(item);
                        }
                    });
                    helper.getView(isSelf ? R.id.ll_goods_send : R.id.ll_goods_receive).setOnLongClickListener(new GoodsLongClickListener(this, item));
                    break;
                case 8:
                    //群聊邀请
                    item.group = new Gson().fromJson(item.content, MessageInfo.GroupBean.class);
                    ImageLoader.loadAvatar(helper.itemView.getContext(), item.header, (ImageView) helper.getView(R.id.avatar_receive));
                    ImageLoader.loadGroupAvatar(helper.itemView.getContext(), item.groupHeader, (ImageView) helper.getView(R.id.img_content));
                    // The vip badge is always hidden on invites, whatever the message's type.
                    helper.setGone(R.id.tv_vip, true);
                    helper.setText(R.id.tv_text, "\"" + item.group.userName + "\"邀请你加入\"" + item.group.groupName + "\"，进入查看详情");
                    helper.getView(R.id.rl_invite).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onGroupInviteClick(item);
                        }
                    });
                    helper.getView(R.id.rl_invite).setOnLongClickListener(new GroupLongClickListener(this, item));
                    break;
                case 9:
                    //群通知
                    item.notice = new Gson().fromJson(item.content, MessageInfo.NoticeBean.class);
                    // The time label appears only for noticeType 1.
                    helper.setGone(R.id.tv_time_group, item.notice.noticeType != 1);
                    TextView tvNoticeContent = (TextView) helper.getView(R.id.tv_notice_content);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    // A trailing space separates the body from the colored label appended below.
                    // The user name is left out only for noticeType -1.
                    String noticeText = (item.notice.noticeType != -1 ? item.notice.userName : "") + item.notice.content + " ";
                    spannableString.append(noticeText);
                    // Each case appends a label and colors just that label, starting at
                    // noticeText.length() and running for the label's length. With userName "A"
                    // and content "joined", noticeText is "Ajoined " (8 chars), and for type 2 the
                    // span covers 8–11. Other noticeType values add no label.
                    switch (item.notice.noticeType) {
                        case 2:
                        case 4:
                            spannableString.append("去确认");
                            spannableString.setSpan(new ForegroundColorSpan(helper.itemView.getContext().getResources().getColor(R.color.blue)),
                                    noticeText.length(), noticeText.length() + 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case -1: //添加好友
                            spannableString.append("添加好友");
                            spannableString.setSpan(new ForegroundColorSpan(helper.itemView.getContext().getResources().getColor(R.color.blue)),
                                    noticeText.length(), noticeText.length() + 4,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 1: //红包
                            spannableString.append("红包");
                            spannableString.setSpan(new ForegroundColorSpan(helper.itemView.getContext().getResources().getColor(R.color.ltgray)),
                                    noticeText.length(), noticeText.length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 18://转账
                        case 7: //转账
                            spannableString.append("转账");
                            spannableString.setSpan(new ForegroundColorSpan(helper.itemView.getContext().getResources().getColor(R.color.transfer_notice)),
                                    noticeText.length(), noticeText.length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }
                    // LinkMovementMethod makes the text view handle taps on clickable spans inside
                    // the text.
                    tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());//开启点击跳转功能
                    tvNoticeContent.setText(spannableString);
                    // The tap listener is set on the same view as the text, so a tap on any part
                    // of the notice reports onNoticeClick.
                    helper.getView(R.id.tv_notice_content).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onNoticeClick(item);
                        }
                    });
                    break;
                case 12:
                    //H5图文
                    bindCommon(helper, item, isSelf);
                    // Only the content and URL are shown as text; opening the link is left to
                    // onH5Click.
                    item.h5Bean = new Gson().fromJson(item.content, MessageInfo.H5Bean.class);
                    helper.setText(isSelf ? R.id.content_send : R.id.content_receive, item.h5Bean.content);
                    helper.setText(isSelf ? R.id.url_send : R.id.url_receive, item.h5Bean.url);
                    helper.getView(isSelf ? R.id.rl_h5_send : R.id.rl_h5_receive).setOnClickListener(v -> {
                        if (actionListener != null) {
                            actionListener.onH5Click(item);
                        }
                    });
                    helper.getView(isSelf ? R.id.rl_h5_send : R.id.rl_h5_receive).setOnLongClickListener(new H5LongClickListener(this, item));
                    break;
            }
        }
    }

    /**
     * Shared binding for every type except group invites and notices. It must run before the
     * type-specific steps, because it chooses which side's views are visible and may replace
     * messageInfo.header, which is then used to load the avatar.
     */
    private void bindCommon(BaseViewHolder helper, MessageInfo messageInfo, boolean isSelf) {
        helper.setGone(R.id.rl_send, !isSelf);
        helper.setGone(R.id.rl_receive, isSelf);
        helper.setGone(R.id.time, !messageInfo.showTime);
        // The vip badge appears only on received messages whose type is 1.
        helper.setGone(R.id.tv_vip, isSelf || messageInfo.type != 1);
        String displayName = messageInfo.nickname;
        if (!isSelf) {
            // User marks replace data only for received messages. The list is searched in full, so
            // if several marks share the sender's id, the last one wins.
            List<UserMark> userMarks = AppDataHolder.session.getData().getUserMarks();
            if (userMarks != null && userMarks.size() > 0) {
                for (UserMark userMark : userMarks) {
                    if (userMark.userId == messageInfo.fromId) {
                        // An empty mark keeps the nickname, but the mark's header still replaces
                        // the avatar URL whenever the id matches.
                        if (!TextUtils.isEmpty(userMark.mark)) {
                            displayName = userMark.mark;
                        }
                        messageInfo.header = userMark.header;
                    }
                }
            }
        }
        // Own messages set a name and role only when their type is 1; otherwise these views keep
        // their layout or recycled values.
        if (isSelf && messageInfo.type != 1) {
            //自己发送且type不为1时不设置名称和角色
        } else {
            helper.setText(R.id.tv_name_receive, displayName);
            // The role badge is hidden when the role is empty or equals "api", and its text is
            // cleared in the same cases.
            helper.setGone(R.id.tv_roler, TextUtils.isEmpty(messageInfo.groupRoler) || TextUtils.equals(messageInfo.groupRoler, "api"));
            helper.setText(R.id.tv_roler, !TextUtils.isEmpty(messageInfo.groupRoler) && !TextUtils.equals(messageInfo.groupRoler, "api") ? messageInfo.groupRoler : "");
        }
        // The time string must match yyyy-MM-dd HH:mm:ss to be parsed; the label is then built by
        // CommonUtils.chatTimeLabel.
        helper.setText(R.id.time, CommonUtils.chatTimeLabel(CommonUtils.parseTime(messageInfo.time, "yyyy-MM-dd HH:mm:ss"), true));
        // The click is bound only on the receive-side avatar, so tapping an own avatar reports
        // nothing.
        helper.getView(R.id.avatar_receive).setOnClickListener(v -> {
            if (this.actionListener != null) {
                this.actionListener.onAvatarClick(messageInfo);
            }
        });
        // A long press on an avatar ends in onAvatarLongClick, which reports onMessageLongClick
        // rather than the popup menu.
        if (!isSelf) {
            helper.getView(isSelf ? R.id.avatar_send : R.id.avatar_receive).setOnLongClickListener(new AvatarLongClickListener(this, messageInfo));
        }
        // A fromId of -1 on a received message shows the bundled system avatar instead of loading
        // messageInfo.header.
        if (!isSelf && messageInfo.fromId == -1) {
            ImageLoader.loadResourceImage(helper.itemView.getContext(), R.mipmap.ic_system_avatar, (ImageView) helper.getView(isSelf ? R.id.avatar_send : R.id.avatar_receive));
        } else {
            ImageLoader.loadAvatar(helper.itemView.getContext(), messageInfo.header, (ImageView) helper.getView(isSelf ? R.id.avatar_send : R.id.avatar_receive));
        }
    }

    /**
     * May be called at any time; bound rows read the field when they are touched, so they need no
     * rebinding.
     */
    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Passed to GifTextView for every text row; it is public so it can be replaced after
     * construction.
     */
    public Handler handler;

    public boolean isShowAmount() {
        return showAmount;
    }

    /**
     * The amount visibility depends on this flag, so notifyDataSetChanged rebinds every row to
     * apply it.
     */
    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
        notifyDataSetChanged();
    }

    /**
     * Unlike the bubble handlers, an avatar long press reports onMessageLongClick with no anchor
     * view. Returning true consumes the long press, so no click follows it.
     */
    public boolean onAvatarLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onMessageLongClick(item);
        }
        return true;
    }

    /**
     * Only ACTION_DOWN is reported. Returning false leaves the event unconsumed, so the row's
     * click and long-click handling still gets it.
     */
    public boolean onItemTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (actionListener != null) {
                actionListener.onTouchDown();
            }
        }
        return false;
    }

    /**
     * Each bubble long-press handler reports onPopupMenu with the pressed view as the anchor. Each
     * returns true, even with no listener set, so a normal click never fires after a long press.
     */
    public boolean onTextLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onImageLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onVoiceLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onVideoLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onReceiptLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onRedPacketLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onTransferLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onCardLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onGoodsLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onGroupInviteLongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    public boolean onH5LongClick(MessageInfo item, View v) {
        if (actionListener != null) {
            actionListener.onPopupMenu(v, item);
        }
        return true;
    }

    /**
     * Implemented by the screen that shows the chat. Every callback runs on the thread that
     * delivers the view event.
     */
    public interface ChatActionListener {
        //点击单元格
        void onTouchDown();

        /**
         * The anchor is the bubble view that was long-pressed, used to position the menu.
         */
        void onPopupMenu(View anchor, MessageInfo messageInfo);

        void onMessageLongClick(MessageInfo item);

        void onAvatarClick(MessageInfo item);

        void onCallClick(boolean isMine);

        void onImageClick(View view, MessageInfo item);

        /**
         * readImageView is null for own voice messages and holds the unread marker for received
         * ones.
         */
        void onVoiceClick(final ImageView imageView, MessageInfo item, int position, final ImageView readImageView);

        void onVideoClick(MessageInfo item);

        void onRedPacketClick(MessageInfo item);

        void onTransferClick(MessageInfo item);

        void onCardClick(MessageInfo item);

        void onGoodsClick(MessageInfo item);

        void onGroupInviteClick(MessageInfo item);

        /**
         * The position comes from getAdapterPosition at tap time, so it may be
         * RecyclerView.NO_POSITION (-1) if the row is no longer bound.
         */
        void onResendClick(MessageInfo item, int position);

        void onNoticeClick(MessageInfo item);

        void onH5Click(MessageInfo item);
    }
}
