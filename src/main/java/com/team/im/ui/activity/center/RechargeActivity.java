/*
 * Runs a recharge screen. It loads recharge limits and the available payment methods through the
 * presenter, lets the user pick or type an amount and choose a bank card or Alipay, then asks the
 * presenter to create an order. payType ties the steps together: showPayList and the chooser popup
 * set it, the pay click checks it, and onOrderCreated branches on it to start a card payment
 * behind a password popup or an Alipay payment. A web payment page opened by openPayPage reports
 * back through onActivityResult under request code 16.
 */
package com.team.im.ui.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.RechargeView;
import com.team.im.entity.BankEntity;
import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;
import com.team.im.entity.RechargeEntity;
import com.team.im.presenter.RechargePresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.BitmapUtils;
import com.team.im.util.ImageLoader;
import com.team.im.ui.activity.market.BankPayActivity;
import com.team.im.ui.adapter.RechargeAdapter;
import com.team.im.ui.widget.PayTypePopWindow;
import com.team.im.ui.widget.PwdPopWindow;
import com.team.im.ui.widget.StateButton;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView {
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.pay)
    StateButton pay;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.amount)
    EditText amount;
    /**
     * 2 is a bank card, 4 is Alipay, -1 means no method and the row opens AddBankActivity; any
     * other value makes onOrderCreated do nothing.
     */
    private int payType;
    private BankEntity selectedBank;
    @BindView(R.id.amount_list)
    RecyclerView amountList;
    private RechargeAdapter adapter;
    private PayListEntity payList;
    /**
     * Null until showRechargeInfo runs; until then the amount watcher enables the pay button
     * without any range check.
     */
    private RechargeEntity rechargeInfo;
    /**
     * Stored when the order is created so openPayPage can pass it on.
     */
    private String orderNo;
    private boolean returningFromAddBank = false;

    @Override
    public void showRechargeInfo(RechargeEntity info) {
        rechargeInfo = info;
        // A closed recharge only relabels the button here; the button is already unclickable from
        // initWidget, and the watcher keeps it so once an amount is typed.
        if (!info.rechargeOpen) {
            pay.setText("系统维护");
        }
        adapter.setNewData(info.advList);
    }

    @Override
    public void onOrderCreated(String orderNo) {
        this.orderNo = orderNo;
        switch (payType) {
            case 2:
                PwdPopWindow window = new PwdPopWindow(this);
                // The card payment starts only after the user enters a code in the popup, using
                // the bank chosen in showPayList or the chooser.
                window.setOnCodeClickListener(code -> {
                    showProgress("正在发起支付...");
                    getPresenter().bankPay(orderNo, code, selectedBank.id + "");
                });
                window.show(amount, getWindow(), amount.getText().toString(), false);
                break;
            case 4:
                getPresenter().aliPay(orderNo);
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Starts disabled; only the amount watcher below makes it clickable.
        pay.setClickable(false);
        amountList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeAdapter();
        amountList.setAdapter(adapter);
        amount.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field returns here and leaves the button and tip as they last were.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                String content = editable.toString().trim();
                // Each edit to editable below reruns this watcher on the new text, while content
                // still holds the text from before the edit.
                if (content.startsWith(".")) {
                    editable.insert(0, "0");
                }
                int index = content.indexOf(".");
                if (index > 0) {
                    // Keeps at most two decimals: for "12.345" index is 2 and 6-2-1 is 3, so the
                    // character at 5 is removed, giving "12.34".
                    if (content.length() - index - 1 > 2) {
                        editable.delete(index + 3, index + 4);
                    }
                } else {
                    // Without a point, an eleventh digit is dropped, capping whole amounts at ten
                    // digits.
                    if (content.length() > 10) {
                        editable.delete(content.length() - 1, content.length());
                    }
                }
                // Strips a leading zero from whole numbers, so "05" becomes "5", while "0.5" keeps
                // it because index is 1.
                if (content.length() > 1 && content.startsWith("0") && index <= 0) {
                    editable.delete(0, 1);
                }
                // The null and closed branches return early, so the preset highlight below is
                // synced only after a range check.
                if (RechargeActivity.this.rechargeInfo == null) {
                    pay.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
                    pay.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
                    pay.setClickable(true);
                    return;
                } else {
                    if (!rechargeInfo.rechargeOpen) {
                        pay.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
                        pay.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
                        pay.setClickable(false);
                        tip.setText("系统维护中");
                        return;
                    } else {
                        //限制充值金额的最大和最小
                        if (!(Double.parseDouble(editable.toString()) >= Double.parseDouble(rechargeInfo.rechargeMinPrice) &&
                                Double.parseDouble(editable.toString()) <= Double.parseDouble(rechargeInfo.rechargeMaxPrice))) {
                            pay.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
                            pay.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
                            pay.setClickable(false);
                            tip.setText("充值金额为" + rechargeInfo.rechargeMinPrice + "~" + rechargeInfo.rechargeMaxPrice + "元");
                        } else {
                            //否则合法
                            pay.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
                            pay.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
                            pay.setClickable(true);
                            tip.setText("");
                        }
                    }
                }
                // A preset is checked only when its value string equals the text exactly: "100"
                // checks a preset of "100", but "100.0" checks none.
                if (adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i ++) {
                        adapter.getData().get(i).isCheck = TextUtils.equals(adapter.getData().get(i).value, editable.toString());
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Setting the text runs the watcher, which validates the amount and already checks
            // matching presets; the loop below then makes the clicked one the only checked item.
            amount.setText(this.adapter.getData().get(i).value);
            amount.setSelection(amount.getText().length());
            for (int j = 0; j < this.adapter.getData().size(); j ++) {
                this.adapter.getData().get(j).isCheck = false;
            }
            this.adapter.getData().get(i).isCheck = true;
            this.adapter.notifyDataSetChanged();
        });
        // Both requests run on entry; their results arrive in showRechargeInfo and showPayList.
        getPresenter().getRechargeInfo();
        getPresenter().getPayList();
    }

    @Override
    public void onRechargeSuccess(OrderEntity order) {
        dismissProgress();
        toast("充值成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // An absent payStatus extra reads as 0 and is treated as success; other values show
            // nothing.
            switch (data.getIntExtra("payStatus", 0)) {
                case 0:
                    toast("充值成功");
                    finish();
                    break;
                case 1:
                    toast("支付失败");
                    break;
                case 2:
                    toast("取消支付");
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从添加银行卡页面返回时重新加载支付列表
        if (returningFromAddBank) {
            getPresenter().getPayList();
        }
    }

    @OnClick({R.id.pay, R.id.bank_row})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_row:
                // Ignored until showPayList has run, since both the chooser and the add-bank
                // choice depend on the loaded list.
                if (payList == null) return;
                if (payType == -1) {
                    returningFromAddBank = true;
                    startActivity(new Intent(this, AddBankActivity.class));
                } else {
                    PayTypePopWindow window = new PayTypePopWindow(this);
                    // The chosen type replaces payType even for values other than 2 or 4, which
                    // leave the row unchanged.
                    window.setOnDialogClickListener((payType, selectedBank) -> {
                        this.payType = payType;
                        switch (payType) {
                            case 2:
                                this.selectedBank = selectedBank;
                                ImageLoader.loadImage(this, this.selectedBank.bankLogo, img);
                                bank.setText(selectedBank.bankName + "(" + selectedBank.bankNo + ")");
                                break;
                            case 4:
                                img.setImageResource(R.mipmap.zhifubao);
                                bank.setText("支付宝支付");
                                break;
                        }
                    });
                    window.show(view, getWindow(), payList);
                }
                break;
            case R.id.pay:
                if (BitmapUtils.isFastClick()) return;
                if (TextUtils.isEmpty(amount.getText().toString())) {
                    toast("请选择或输入充值金额");
                    return;
                }
                // 0 until the pay list has loaded
                if (payType <= 0) {
                    toast("请选择支付方式");
                    return;
                }
                // The check above also refuses -1, so no order is made while only the add-bank row
                // is offered; the presenter's result comes back in onOrderCreated.
                getPresenter().createOrder(Double.parseDouble(amount.getText().toString()));
                break;
        }
    }

    @Override
    public void openPayPage(String url) {
        // Request code 16 routes the page's result to onActivityResult; the order number saved in
        // onOrderCreated goes along with it.
        Intent intent = new Intent(this, BankPayActivity.class);
        intent.putExtra("html", url);
        intent.putExtra("payType", 1);
        intent.putExtra("orderNo", orderNo);
        startActivityForResult(intent, 16);
    }

    @Override
    public int getResId() {
        return R.layout.activity_recharge;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showPayList(PayListEntity payList) {
        this.payList = payList;
        // Picks a default method: the first bank card if any exist, else Alipay when aliPayH5 is
        // set, else -1 so the row offers to add a card.
        if (payList.bankList == null || payList.bankList.size() <= 0) {
            if (payList.aliPayH5) {
                payType = 4;
                img.setImageResource(R.mipmap.zhifubao);
                bank.setText("支付宝支付");
            } else {
                payType = -1;
                img.setImageResource(R.mipmap.add);
                bank.setText("添加银行卡");
            }
        } else {
            selectedBank = payList.bankList.get(0);
            payType = 2;
            ImageLoader.loadImage(this, selectedBank.bankLogo, img);
            bank.setText(payList.bankList.get(0).bankName + "(" + payList.bankList.get(0).bankNo + ")");
        }
    }
}
