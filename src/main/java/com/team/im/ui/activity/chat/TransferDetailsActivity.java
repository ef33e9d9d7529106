/*
 * initWidget asks TransferPresenter to load the "transferId" transfer, and showTransfer renders
 * it. The receive button calls presenter.receive; onReceived renders the updated transfer again
 * and posts a MessageStatusEvent carrying its id and new status.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.MessageInfo;
import com.team.im.event.MessageStatusEvent;
import com.team.im.presenter.TransferPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;

import org.greenrobot.eventbus.EventBus;

/** Details of the transfer "transferId"; its receiver takes it here, which the chat then shows. */
public class TransferDetailsActivity extends BaseActivity<TransferPresenter> {
    /** By status, as the chat's bubble: waiting, received, returned, expired. */
    private static final String[] STATUS = {"待收款", "已收款", "已退回", "已过期"};

    @Override
    public int getResId() {
        return R.layout.activity_transfer_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return new TransferPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("转账详情");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Missing extra gives 0, which is still sent to load and receive.
        long transferId = getIntent().getLongExtra("transferId", 0);
        findViewById(R.id.receive).setOnClickListener(v -> getPresenter().receive(transferId));
        getPresenter().load(transferId);
    }

    public void showTransfer(MessageInfo.TransferBean transfer) {
        ((TextView) findViewById(R.id.amount)).setText("¥" + transfer.amount);
        ((TextView) findViewById(R.id.status)).setText(STATUS[transfer.status]);
        // The current user's string id is parsed to long to compare with sendId.
        boolean mine = transfer.sendId == Long.parseLong(AppDataHolder.UserSession.getInstance().getUser().id);
        // Receive shows only when the transfer is waiting and was sent by someone else. For
        // example, status 0 from another sender shows it; after receiving, the new status hides
        // it.
        findViewById(R.id.receive).setVisibility(transfer.status == 0 && !mine ? View.VISIBLE : View.GONE);
    }

    public void onReceived(MessageInfo.TransferBean transfer) {
        showTransfer(transfer);
        MessageStatusEvent event = new MessageStatusEvent();
        event.transferId = transfer.id;
        // The event carries only the id and status, so subscribers find the message by transferId.
        event.status = transfer.status;
        EventBus.getDefault().post(event);
    }
}
