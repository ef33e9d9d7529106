/*
 * Drives a purchase in steps: load the payment options and addresses, create the order, then pay
 * it by its order number. submitOrder hands the returned order number to the view's password
 * input, and each pay method takes that number back. Balance and password bank payments return an
 * OrderEntity, while the bank page and Alipay return a string that the view opens with
 * openBankPay.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ConfirmationView;
import com.team.im.entity.AddressEntity;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

/** Buys one goods item: address, order, then payment by balance, bank card or Alipay. */
public class ConfirmationPresenter extends BasePresenter<ConfirmationView> {

    public ConfirmationPresenter(ConfirmationView view) {
        super(view);
    }

    public void loadPayList() {
        post("/wallet/pay/list", null, PayListEntity.class, view::showPayList);
    }

    public void loadAddresses() {
        post("/user/address/list", null, new TypeToken<List<AddressEntity>>() {}.getType(), view::showAddresses);
    }

    /** Chat with the seller if a friend, else show the seller's profile. */
    public void contactSeller(long sellerId, GoodsDetailsEntity goods) {
        // The goods object is not sent; it is carried through so the view has it alongside the
        // friend check result.
        post("/friend/check", Map.of("userId", sellerId), Boolean.class,
                (Boolean isFriend) -> view.onSellerResolved(isFriend, goods));
    }

    /** addressId "" for self pick-up. */
    public void submitOrder(int goodsId, String addressId) {
        post("/order/create", Map.of("goodsId", goodsId, "addressId", addressId), String.class, view::showPasswordInput);
    }

    public void payByBalance(String orderNo, String password) {
        post("/wallet/pay/balance", Map.of("orderNo", orderNo, "password", password), OrderEntity.class, view::onBalancePaid);
    }

    public void payByPassword(String orderNo, String password, String bankId) {
        // A successful bank-card payment is reported through onOrderCreated, not onBalancePaid.
        post("/wallet/pay/bank", Map.of("orderNo", orderNo, "password", password, "bankId", bankId), OrderEntity.class,
                view::onOrderCreated);
    }

    /** Bank card payment on the bank's pay page. */
    public void payByBankPage(String orderNo) {
        post("/wallet/pay/bankPage", Map.of("orderNo", orderNo), String.class, view::openBankPay);
    }

    public void payByAlipay(String orderNo) {
        // Alipay reuses the bank page handler for its returned string.
        post("/wallet/pay/alipay", Map.of("orderNo", orderNo), String.class, view::openBankPay);
    }
}
