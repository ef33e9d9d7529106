/*
 * Callbacks for confirming an order: addresses, the resolved seller, the created order, pay
 * methods, and then bank payment HTML, a password prompt for orderNo, or a balance payment result.
 */
package com.team.im.contract;

import com.team.im.entity.AddressEntity;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;

import java.util.List;

public interface ConfirmationView {
    void showAddresses(List<AddressEntity> addressEntities);
    void onSellerResolved(boolean isChat, GoodsDetailsEntity entity);
    void openBankPay(String html);
    void showPasswordInput(String orderNo);
    void onOrderCreated(OrderEntity orderEntity);
    void showPayList(PayListEntity entity);
    void onBalancePaid(OrderEntity entity);
}
