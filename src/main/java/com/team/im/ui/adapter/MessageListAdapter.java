/*
 * Binds chat sessions into swipeable rows and routes taps to two listeners. Each row's content
 * view is widened to the screen width when its holder is created, which leaves the menu buttons
 * off-screen to the right. On every bind, convert closes the row, fills in the texts, and replaces
 * the click handlers. The last-message preview comes from parsing the session's JSON in
 * lastMessage.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.util.CommonUtils;
import com.team.im.util.ImageLoader;

/**
 * The chat sessions: name, last message, its time and unread count. A row slides left, or on a long
 * press, to show its menu (R.id.top pins or unpins, R.id.delete deletes), which goes to the swipe menu
 * listener.
 */
public class MessageListAdapter extends BaseQuickAdapter<SessionInfo, BaseViewHolder> {
    /** What the last message shows, by message type, when it is not text. */
    private static final String[] LABELS = {"", "[图片]", "[语音]", "[视频]", "[红包]", "[转账]", "[名片]", "[商品]", "[群邀请]", "[通知]", "", "[提示]", "[链接]"};
    /**
     * Neither listener is null-checked when called, so both setters must run before rows can be
     * tapped.
     */
    private OnItemClickListener onItemClickListener;
    private OnSwipeMenuClickListener onSwipeMenuClickListener;

    public interface OnItemClickListener {
        void onItemClick(SessionInfo session);
    }

    public interface OnSwipeMenuClickListener {
        void onSwipeMenuClick(SessionInfo session, int position, View view);
    }

    public MessageListAdapter() {
        super(R.layout.item_swipe);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnSwipeMenuClickListener(OnSwipeMenuClickListener listener) {
        onSwipeMenuClickListener = listener;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // A full-width content view puts the menu past the visible edge, so it only appears when
        // the row scrolls horizontally.
        holder.getView(R.id.item).getLayoutParams().width = holder.itemView.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder holder, SessionInfo item) {
        // A recycled holder may still be scrolled open from another session, so each bind closes
        // it.
        holder.itemView.scrollTo(0, 0);
        // Unread count and time stay blank unless positive. A positive overheadTime means the
        // session is pinned, so the top button offers to unpin it.
        holder.setText(R.id.name, item.name).setText(R.id.content, lastMessage(item.latelyMessage))
                .setText(R.id.value, item.unReadNum > 0 ? String.valueOf(item.unReadNum) : "")
                .setText(R.id.time, item.latelyTime > 0 ? CommonUtils.chatTimeLabel(item.latelyTime, false) : "")
                .setText(R.id.top, item.overheadTime > 0 ? "取消置顶" : "置顶");
        ImageLoader.loadAvatar(getContext(), item.header, holder.getView(R.id.avatar));
        holder.getView(R.id.item).setOnClickListener(v -> onItemClickListener.onItemClick(item));
        // Scrolling by the full row width opens the menu in one step. Returning true consumes the
        // long press, so no click follows it.
        holder.getView(R.id.item).setOnLongClickListener(v -> {
            holder.itemView.scrollTo(holder.itemView.getWidth(), 0);
            return true;
        });
        // A single handler serves both buttons, and the listener tells them apart by the view. The
        // position is found at click time with getItemPosition, so it still matches after earlier
        // rows are added or removed.
        View.OnClickListener menuClick = v -> onSwipeMenuClickListener.onSwipeMenuClick(item, getItemPosition(item), v);
        holder.getView(R.id.top).setOnClickListener(menuClick);
        holder.getView(R.id.delete).setOnClickListener(menuClick);
    }

    private static String lastMessage(String json) {
        // A fresh Gson parses the stored JSON. A null or empty string yields null, while malformed
        // JSON makes fromJson throw.
        MessageInfo message = new Gson().fromJson(json, MessageInfo.class);
        // Types past the 13-entry label table show nothing, for example type 13 or higher.
        if (message == null || message.messageType >= LABELS.length) {
            return "";
        }
        // Text messages nest their words as JSON inside content, so a second parse is needed.
        if (message.messageType == 0) {
            MessageInfo.TextBean text = new Gson().fromJson(message.content, MessageInfo.TextBean.class);
            return text == null ? "" : text.content;
        }
        // Other types map straight to a label. For example, type 1 gives "[图片]", and type 10 gives
        // an empty preview.
        return LABELS[message.messageType];
    }
}
