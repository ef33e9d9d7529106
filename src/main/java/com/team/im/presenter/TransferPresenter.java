/*
 * Loads a money transfer by id for the details screen and claims it. Both answers arrive parsed as
 * a TransferBean, to showTransfer and onReceived.
 */
package com.team.im.presenter;

import com.team.im.entity.MessageInfo;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.chat.TransferDetailsActivity;

import java.util.Map;

public class TransferPresenter extends BasePresenter<TransferDetailsActivity> {

    public TransferPresenter(TransferDetailsActivity view) {
        super(view);
    }

    public void load(long transferId) {
        post("/transfer/details", Map.of("transferId", transferId), MessageInfo.TransferBean.class, view::showTransfer);
    }

    /**
     * onReceived gets the transfer as the server returns it after the claim.
     */
    public void receive(long transferId) {
        post("/transfer/receive", Map.of("transferId", transferId), MessageInfo.TransferBean.class, view::onReceived);
    }
}
