package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.NewFriendEntity;
import com.team.im.util.ImageLoader;

/**
 * Friend requests: who asks and what they wrote, with an accept button (a child click). A row
 * slides left to show its delete button, which goes to the swipe menu listener.
 */
public class NewFriendAdapter extends BaseQuickAdapter<NewFriendEntity, BaseViewHolder> {
    private OnItemActionListener onItemActionListener;
    private OnSwipeMenuClickListener onSwipeMenuClickListener;

    /** Told of a tap on a row. */
    public interface OnItemActionListener {
        default void onItemAction(NewFriendEntity entity) {
        }
    }

    /** Told of a tap on a row's delete button. */
    public interface OnSwipeMenuClickListener {
        void onSwipeMenuClick(NewFriendEntity entity);
    }

    public NewFriendAdapter() {
        super(R.layout.item_swipe);
        addChildClickViewIds(R.id.value);
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        onItemActionListener = listener;
    }

    public void setOnSwipeMenuClickListener(OnSwipeMenuClickListener listener) {
        onSwipeMenuClickListener = listener;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        holder.getView(R.id.item).getLayoutParams().width = holder.itemView.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewFriendEntity item) {
        holder.itemView.scrollTo(0, 0);
        holder.setText(R.id.name, item.nickName).setText(R.id.content, item.content).setText(R.id.value, "接受")
                .setGone(R.id.top, true);
        ImageLoader.loadAvatar(getContext(), item.headImg, holder.getView(R.id.avatar));
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (onItemActionListener != null) {
                onItemActionListener.onItemAction(item);
            }
        });
        holder.getView(R.id.delete).setOnClickListener(v -> onSwipeMenuClickListener.onSwipeMenuClick(item));
    }
}
