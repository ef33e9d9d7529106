/*
 * Callbacks for recharging: settings, pay methods, the created order's number, a pay page URL to
 * open, and the success result.
 */
package com.team.im.contract;

import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;
import com.team.im.entity.RechargeEntity;

public interface RechargeView {
    void showRechargeInfo(RechargeEntity info);
    void onOrderCreated(String orderNo);
    void onRechargeSuccess(OrderEntity order);
    void openPayPage(String url);
    void showPayList(PayListEntity payList);
}
