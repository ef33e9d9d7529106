/*
 * Reads an order's refund record, lets the buyer apply for a refund and lets the seller accept or
 * refuse it, each by order number.
 */
package com.team.im.presenter;

import com.team.im.contract.SaleDetailsView;
import com.team.im.entity.SaleDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** The after-sale (refund) record of an order. */
public class SaleDetailsPresenter extends BasePresenter<SaleDetailsView> {

    public SaleDetailsPresenter(SaleDetailsView view) {
        super(view);
    }

    public void getSaleDetails(String orderNo) {
        post("/order/refund/details", Map.of("orderNo", orderNo), SaleDetailsEntity.class, view::showSaleDetails);
    }

    public void applyRefund(String orderNo) {
        post("/order/refund/apply", Map.of("orderNo", orderNo), null, data -> view.onRefundApplied());
    }

    /** The seller's answer; reason only when refusing. */
    public void auditRefund(String orderNo, boolean agree, String reason) {
        // agree is handed back to onRefundResult, so the screen knows which answer took effect.
        post("/order/refund/audit", Map.of("orderNo", orderNo, "agree", agree, "reason", reason), null,
                data -> view.onRefundResult(agree));
    }
}
