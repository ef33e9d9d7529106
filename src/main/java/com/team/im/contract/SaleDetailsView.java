/*
 * Callbacks for an after-sale request: details, the agree or refuse result, refund applied.
 */
package com.team.im.contract;

import com.team.im.entity.SaleDetailsEntity;

public interface SaleDetailsView {
    void showSaleDetails(SaleDetailsEntity saleDetailsEntity);
    void onRefundResult(boolean agree);
    void onRefundApplied();
}
