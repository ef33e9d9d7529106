/*
 * Lists the user's red-packet records, choosing the row title by record type: the nickname for
 * received packets, and a fixed sent label for any other type.
 */
package com.team.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.entity.UserRedRecordEntity;
import com.team.im.util.ImageLoader;

/** The user's red packets: received ones show who sent them, sent ones just say so. */
public class RedStatisticsAdapter extends BaseQuickAdapter<UserRedRecordEntity.RecordsBean, BaseViewHolder> {
    /**
     * Null until set, which makes every row read as sent. The setter does not rebind, so set it
     * before the data arrives.
     */
    private String recordType;

    public RedStatisticsAdapter() {
        super(R.layout.item_row);
    }

    /** "received" or "send". */
    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRedRecordEntity.RecordsBean item) {
        // Needs an exact match on "received". The total is appended unformatted.
        holder.setText(R.id.name, "received".equals(recordType) ? item.nickName : "发出红包")
                .setText(R.id.content, item.createTime).setText(R.id.value, item.redTotalPrice + "元");
        ImageLoader.loadAvatar(getContext(), item.headImg, holder.getView(R.id.avatar));
    }
}
