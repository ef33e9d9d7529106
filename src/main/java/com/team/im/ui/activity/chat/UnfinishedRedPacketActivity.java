/*
 * A BaseQuickAdapter shows each packet's sender and order name. initWidget sets up the
 * RecyclerView and loads the packets for "groupId"; showRedPackets replaces the adapter data. A
 * tap checks the user's wallet flag: without a wallet a TipDialog is shown, otherwise
 * RedPacketPopWindow opens with a handler that captures the row position. That position comes back
 * through openRedPacket to onRedPacketOpened, which removes the row and opens its details.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.RedPacketView;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.RedPacketPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.widget.RedPacketPopWindow;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.AppDataHolder;
import com.team.im.util.ImageLoader;

import java.util.List;

/** The group's red packets the user has not grabbed ("groupId" long); UnfinishedRedPacketSelectHandler opens one, UnfinishedRedPacketWalletListener opens the wallet first. */
public class UnfinishedRedPacketActivity extends BaseActivity<RedPacketPresenter> implements RedPacketView {
    /**
     * Built with the activity; each row reads nickName, orderName and headImg from its entity.
     */
    private final BaseQuickAdapter<RedDetailsEntity, BaseViewHolder> adapter = new BaseQuickAdapter<RedDetailsEntity, BaseViewHolder>(R.layout.item_row) {
        @Override
        protected void convert(BaseViewHolder holder, RedDetailsEntity item) {
            holder.setText(R.id.name, item.nickName + "的红包").setText(R.id.content, item.orderName);
            ImageLoader.loadAvatar(getContext(), item.headImg, (ImageView) holder.getView(R.id.avatar));
        }
    };

    @Override
    public int getResId() {
        return R.layout.activity_unfinished_red_packet;
    }

    @Override
    public BasePresenter initPresenter() {
        return new RedPacketPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("未领取的红包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The flag is read from the current user on every tap, so opening the wallet elsewhere
            // takes effect on the next tap.
            if (!AppDataHolder.UserSession.getInstance().getUser().isPayWallet) {
                TipDialog dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(new UnfinishedRedPacketWalletListener(this, dialog));
                dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                return;
            }
            RedPacketPopWindow window = new RedPacketPopWindow(this);
            // The row index is captured now. The list must not be replaced before
            // onRedPacketOpened for that index to still name this packet.
            window.setOnOpenRedClickListener(new UnfinishedRedPacketSelectHandler(this, position));
            // The pop-up shows the entity at the tapped position.
            window.show(view, getWindow(), adapter.getItem(position));
        });
        // Missing extra loads with group id 0.
        getPresenter().loadUnfinished(getIntent().getLongExtra("groupId", 0));
    }

    @Override
    public void showRedPackets(List<RedDetailsEntity> list) {
        // Replaces the whole list rather than appending.
        adapter.setNewData(list);
    }

    /** The grabbed packet leaves the list and its details open. */
    @Override
    public void onRedPacketOpened(RedDetailsEntity details, int position) {
        // The row goes before details open, so the list is already current on return.
        adapter.removeAt(position);
        startActivity(new Intent(this, RedPacketDetailsActivity.class).putExtra("redDetails", details));
    }
}
