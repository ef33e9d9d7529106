/*
 * Shows the after-sales details of one order, passed in as the "orderNo" extra, and lets the buyer
 * or seller act on it. initWidget requests the details. showSaleDetails then decides which action
 * panels and buttons appear from the buyer flag, the after-sales status and the order status; it
 * fills in the goods and message list and may start a countdown to the automatic handling time.
 * The buttons open the after-sales form or confirm dialogs that call the presenter, whose results
 * return through onRefundResult and onRefundApplied, both of which close the screen.
 */
package com.team.im.ui.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.SaleDetailsView;
import com.team.im.entity.SaleDetailsEntity;
import com.team.im.presenter.SaleDetailsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.SaleDetailsAdapter;
import com.team.im.ui.widget.AuditRefundDialog;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.CommonUtils;
import com.team.im.util.ImageLoader;

/**
 * 售后详情
 */
public class SaleDetailsActivity extends BaseActivity<SaleDetailsPresenter> implements SaleDetailsView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.is_new)
    TextView isNew;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.real_price)
    TextView realPrice;
    @BindView(R.id.record_list)
    RecyclerView recordList;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lay_seller)
    LinearLayout laySeller;
    @BindView(R.id.lay_buyer)
    LinearLayout layBuyer;
    @BindView(R.id.refund)
    TextView refund;
    @BindView(R.id.sale)
    TextView sale;

    private String orderNo;
    private SaleDetailsAdapter adapter;
    /**
     * Countdown to autoHandleTime. It is set by startAutoHandleCountdown and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getResId() {
        return R.layout.activity_sale_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return new SaleDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // orderNo is kept for every later presenter call and for the after-sales form.
        orderNo = getIntent().getStringExtra("orderNo");
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaleDetailsAdapter();
        recordList.setAdapter(adapter);

        getPresenter().getSaleDetails(orderNo);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSaleDetails(SaleDetailsEntity saleDetailsEntity) {
        // The seller panel shows only to the seller while the status is "newCreate". The buyer
        // panel shows only to the buyer once the status is "refuse". Any other status hides both.
        laySeller.setVisibility(saleDetailsEntity.isBuyerId || !saleDetailsEntity.status.equals("newCreate") ? View.GONE : View.VISIBLE);
        layBuyer.setVisibility(saleDetailsEntity.isBuyerId && saleDetailsEntity.status.equals("refuse") ? View.VISIBLE : View.GONE);
        // The refund and sale buttons are only switched for the buyer. For the seller they keep
        // the visibility set in the layout.
        if (saleDetailsEntity.isBuyerId) {
            refund.setVisibility(saleDetailsEntity.orderVo.orderStatus.equals("dfh") ? View.VISIBLE : View.GONE);
            sale.setVisibility(saleDetailsEntity.orderVo.orderStatus.equals("dsh") ? View.VISIBLE : View.GONE);
        }

        ImageLoader.loadImage(this, saleDetailsEntity.orderVo.orderGoods.firstImg, header);
        name.setText(saleDetailsEntity.orderVo.orderGoods.goodsName);
        price.setText(new StringBuilder("¥").append(saleDetailsEntity.orderVo.orderGoods.goodsPrice).toString());
        isNew.setVisibility(saleDetailsEntity.orderVo.orderGoods.isNew ? View.VISIBLE : View.GONE);
        realPrice.setText(new StringBuilder("¥").append(saleDetailsEntity.orderVo.realPayPrice).toString());
        adapter.setNewData(saleDetailsEntity.refundMessageList);
        recordList.scrollToPosition(adapter.getItemCount() - 1);

        // A countdown runs for both roles while the request is new. For the buyer it also runs
        // after the request has been refused.
        if (saleDetailsEntity.status.equals("newCreate")) {
            startAutoHandleCountdown(saleDetailsEntity);
        } else if (saleDetailsEntity.isBuyerId && saleDetailsEntity.status.equals("refuse")) {
            startAutoHandleCountdown(saleDetailsEntity);
        }
    }

    /**
     * Shows the tip and counts down from now to autoHandleTime, refreshing the text every second.
     * If that time has already passed, the offset is zero or negative, so CountDownTimer goes
     * straight to the empty onFinish and no countdown text is written.
     */
    private void startAutoHandleCountdown(SaleDetailsEntity saleDetailsEntity) {
        tip.setVisibility(View.VISIBLE);
        long autoHandleMillis = CommonUtils.parseTime(saleDetailsEntity.autoHandleTime, "yyyy-MM-dd HH:mm:ss");
        long currentMillis = System.currentTimeMillis();
        long offsetMillis = autoHandleMillis - currentMillis;
        countDownTimer = new CountDownTimer(offsetMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The wording follows the captured status and role. The remaining time is whole
                // seconds; for example, 90500 ms left passes 90 to formatCountdown.
                String s;
                if (saleDetailsEntity.status.equals("newCreate")) {
                    if (saleDetailsEntity.isBuyerId) {
                        s = new StringBuilder("待卖家处理，如果卖家未处理\n")
                                .append(CommonUtils.formatCountdown((int) (millisUntilFinished / 1000)))
                                .append("后将自动同意本次售后申请")
                                .toString();
                    } else {
                        s = new StringBuilder("买家已申请售后，请处理\n")
                                .append(CommonUtils.formatCountdown((int) (millisUntilFinished / 1000)))
                                .append("后将自动同意本次售后申请")
                                .toString();
                    }
                } else {
                    s = new StringBuilder("卖家已拒绝售后申请，请处理\n")
                            .append(CommonUtils.formatCountdown((int) (millisUntilFinished / 1000)))
                            .append("后将自动关闭本次售后申请")
                            .toString();
                }
                tip.setText(s);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.agree_refund, R.id.refund, R.id.refuse_refund, R.id.sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sale:
                Intent intent = new Intent(SaleDetailsActivity.this, ApplySaleActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.refund:
                TipDialog dialog = new TipDialog(this);
                // The refund request is sent only after the user confirms the dialog.
                dialog.setOnDialogClickListener(() -> getPresenter().applyRefund(orderNo));
                dialog.show("提示", "确定要申请退款吗？", "取消", "确定");
                break;
            case R.id.agree_refund:
                // Reuses the dialog variable declared in the refund case, since all cases of a
                // switch share one scope.
                dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(() -> {
                    getPresenter().auditRefund(orderNo, true, "");
                });
                dialog.show("提示", "确定立即退款给买家吗？\n如需退货请收到退货后再同意退款", "取消", "确定");
                break;
            case R.id.refuse_refund:
                // Rejection goes through a dialog that collects a reason. RefundAuditListener is
                // given both this activity and the dialog.
                AuditRefundDialog auditRefundDialog = new AuditRefundDialog(this);
                auditRefundDialog.setOnDialogClickListener(new RefundAuditListener(this, auditRefundDialog));
                auditRefundDialog.show();
                break;
        }
    }

    /**
     * Takes the dialog and the typed reason. A non-empty reason sends the rejection and closes the
     * dialog. An empty reason leaves the dialog open and shows a toast.
     */
    public void submitRejectReason(AuditRefundDialog auditRefundDialog, String s) {
        if (!TextUtils.isEmpty(s)) {
            getPresenter().auditRefund(orderNo, false, s);
            auditRefundDialog.dismiss();
        } else {
            toast("请填写拒绝理由");
        }
    }

    /**
     * Presenter callback after an audit. The toast follows the decision, then the screen closes.
     */
    @Override
    public void onRefundResult(boolean agree) {
        toast(agree ? "退款成功" : "已拒绝退款");
        finish();
    }

    @Override
    public void onRefundApplied() {
        toast("申请退款成功");
        finish();
    }

    /**
     * Cancels the timer so its ticks stop writing to tip once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
