/*
 * Fetches what the recharge screen shows, which is its settings and the payment methods. It then
 * creates a recharge order for an amount and pays that order by its number. Each call answers one
 * view method. The String from createOrder goes to onOrderCreated, and both payment calls key on
 * an orderNo.
 */
package com.team.im.presenter;

import com.team.im.contract.RechargeView;
import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;
import com.team.im.entity.RechargeEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** Tops the wallet up: a recharge order, then paid by bank card or Alipay. */
public class RechargePresenter extends BasePresenter<RechargeView> {

    public RechargePresenter(RechargeView view) {
        super(view);
    }

    public void getRechargeInfo() {
        post("/wallet/recharge/info", null, RechargeEntity.class, view::showRechargeInfo);
    }

    public void getPayList() {
        post("/wallet/pay/list", null, PayListEntity.class, view::showPayList);
    }

    /**
     * amount is a double, so Gson writes it as a JSON number such as 50.0.
     */
    public void createOrder(double amount) {
        post("/wallet/recharge/order", Map.of("amount", amount), String.class, view::onOrderCreated);
    }

    /**
     * Every argument must be non-null, since Map.of throws on a null value before any request
     * starts.
     */
    public void bankPay(String orderNo, String password, String bankId) {
        post("/wallet/pay/bank", Map.of("orderNo", orderNo, "password", password, "bankId", bankId), OrderEntity.class,
                view::onRechargeSuccess);
    }

    public void aliPay(String orderNo) {
        post("/wallet/pay/alipay", Map.of("orderNo", orderNo), String.class, view::openPayPage);
    }
}
