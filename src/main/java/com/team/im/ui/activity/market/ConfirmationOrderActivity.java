/*
 * Checkout screen for buying a single goods item. It reads the item from the launching intent and
 * shows the seller, the item, the delivery mode and the total, then asks ConfirmationPresenter for
 * the payment options and the saved addresses. The presenter answers through the ConfirmationView
 * callbacks: showPayList picks a default payment type and showAddresses fills the receiver block.
 * After submitOrder, the presenter calls showPasswordInput with the order number, which branches
 * on payType into password entry, a bank page or Alipay. The fields goodsDetails, address,
 * totalPrice, payType, payList and bank are state that these callbacks and the click handler read
 * and write. A successful payment opens PaySuccessActivity and finishes this screen.
 */
package com.team.im.ui.activity.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.contract.ConfirmationView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.AddressEntity;
import com.team.im.entity.BankEntity;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.entity.OrderEntity;
import com.team.im.entity.PayListEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.ConfirmationPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.BitmapUtils;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;
import com.team.im.ui.activity.center.AddBankActivity;
import com.team.im.ui.activity.center.AddressActivity;
import com.team.im.ui.activity.center.MyAddressActivity;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.ui.activity.chat.DetailedInfoActivity;
import com.team.im.ui.widget.PayTypePopWindow;
import com.team.im.ui.widget.PwdPopWindow;
import com.team.im.ui.widget.StateButton;
import com.team.im.ui.widget.TipDialog;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmationOrderActivity extends BaseActivity<ConfirmationPresenter> implements
        ConfirmationView {
    @BindView(R.id.contact)
    ImageView contact;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.receive_name)
    TextView receiveName;
    @BindView(R.id.receive_phone)
    TextView receivePhone;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.lay_address_content)
    LinearLayout layAddressContent;
    @BindView(R.id.delivery_way)
    TextView deliveryWay;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.shop_header)
    ImageView shopHeader;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.goods_header)
    ImageView goodsHeader;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.sure)
    StateButton sure;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lay_payment)
    RelativeLayout layPayment;
    @BindView(R.id.lay_add_bank)
    RelativeLayout layAddBank;
    @BindView(R.id.not_balance)
    TextView notBalance;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.next)
    ImageView next;
    /**
     * Item being bought, read from the intent in initWidget. It is null only when the extra is
     * missing, and then setup stops early.
     */
    private GoodsDetailsEntity goodsDetails;
    /**
     * Receiver for the order. It stays null until showAddresses or a picker result sets it, and an
     * order that is not self-pickup cannot be submitted while it is null.
     */
    private AddressEntity address;
    /**
     * Amount to pay in yuan as a double: the goods price, plus the logistics price only for noFree
     * delivery. It is compared against the balance to decide whether the balance can pay.
     */
    private double totalPrice;
    /**
     * Passed on unchanged to PaySuccessActivity.
     */
    private boolean isReturn;
    /**
     * Selected payment: 0 none usable, 1 balance, 2 saved card in bank, 3 bank page, 4 Alipay.
     * showPasswordInput branches on this value.
     */
    private int payType = 0;
    /**
     * Last payment options from the presenter. Its balance is a decimal string that is parsed each
     * time it is compared with totalPrice.
     */
    private PayListEntity payList;
    /**
     * Card used for payType 2. It is set from the first listed card or from the pop-up choice.
     */
    private BankEntity bank;
    /**
     * Order number from the last showPasswordInput call, forwarded to BankPayActivity by
     * openBankPay.
     */
    private String orderNo;
    /**
     * Whether the contact-seller icon is shown. It defaults to shown when the extra is absent.
     */
    private boolean showChat;

    @Override
    public BasePresenter initPresenter() {
        return new ConfirmationPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_confirmation_order;
    }


    /**
     * Fills the fixed part of the screen and then starts the two presenter loads. totalPrice is
     * computed before loadPayList so that showPayList can compare the balance against it.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initWidget() {
        super.initWidget();
        // The extra key is spelled goodsDeatils. A caller must use that exact key or goodsDetails
        // stays null.
        goodsDetails = (GoodsDetailsEntity) getIntent().getSerializableExtra("goodsDeatils");
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        showChat = getIntent().getBooleanExtra("showChat", true);
        contact.setVisibility(showChat?View.VISIBLE:View.GONE);
        // Without the item nothing below can be filled, so the method returns after the toast and
        // neither presenter load starts.
        if (goodsDetails == null) {
            toast("数据异常");
            return;
        }
        // self hides the address block and shows the tip. Any other type shows the address block,
        // with free getting its own label and the rest showing the logistics price.
        if (goodsDetails.deliveryType.equals("self")) {
            tip.setVisibility(View.VISIBLE);
            layAddress.setVisibility(View.GONE);
            deliveryWay.setText("自提");
        } else {
            tip.setVisibility(View.GONE);
            layAddress.setVisibility(View.VISIBLE);
            deliveryWay.setText(goodsDetails.deliveryType.equals("free") ? "包邮" : "快递 " + goodsDetails.logisticsPrice + "元");
        }
        ImageLoader.loadCircleImage(this, goodsDetails.sellUser.headImg, shopHeader);
        ImageLoader.loadRoundImage(this, goodsDetails.firstImg, goodsHeader);
        shopName.setText(goodsDetails.sellUser.nickName);
        goodsName.setText(goodsDetails.goodsName);
        goodsPrice.setText("¥" + goodsDetails.goodsPrice);
        label.setVisibility(goodsDetails.isNew ? View.VISIBLE : View.GONE);
        // Only noFree adds shipping. For example, goodsPrice 12.5 and logisticsPrice 6 give 18.5.
        // Either string failing to parse makes parseDouble throw NumberFormatException.
        if (goodsDetails.deliveryType.equals("noFree")) {
            totalPrice = Double.parseDouble(goodsDetails.goodsPrice)
                    + Double.parseDouble(goodsDetails.logisticsPrice);
        } else {
            totalPrice = Double.parseDouble(goodsDetails.goodsPrice);
        }
        BigDecimal tot = new BigDecimal(totalPrice);
        // Rounding half-up to two places gives the shown amount, so 18.5 is displayed as 18.50.
        // The same rounded value appears on the pay button.
        payPrice.setText(new StringBuilder("¥").append(tot.setScale(2, BigDecimal.ROUND_HALF_UP)).append("元").toString());
        sure.setText(new StringBuilder("确认支付 ¥").append(tot.setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
        // Results arrive later in showPayList and showAddresses.
        getPresenter().loadPayList();
        getPresenter().loadAddresses();
    }

    /**
     * Picks the receiver from the loaded list. The loop keeps the last entry marked isDefault. If
     * none is marked and no address was set before, the first entry is used. A null or empty list
     * leaves the screen unchanged.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showAddresses(List<AddressEntity> addressEntities) {
        if (addressEntities != null && addressEntities.size() > 0) {
            for (int i = 0; i < addressEntities.size(); i++) {
                if (addressEntities.get(i).isDefault) {
                    address = addressEntities.get(i);
                }
            }
            if (address == null) {
                address = addressEntities.get(0);
            }
            addAddress.setVisibility(View.GONE);
            layAddressContent.setVisibility(View.VISIBLE);
            receiveName.setText(address.name);
            receivePhone.setText(address.mobile);
            String province = TextUtils.isEmpty(address.provinceName) ? "" : address.provinceName;
            String area = TextUtils.isEmpty(address.areaName) ? "" : address.areaName;
            String city = TextUtils.isEmpty(address.cityName) ? "" : address.cityName;
            // Parts are joined with no separator in the order province, area, city. Empty parts
            // become empty strings, so the text never contains "null".
            receiveAddress.setText(province + area + city);
        }
    }

    /**
     * Presenter callback after contactSeller. When isChat is true it opens ChatActivity with a
     * session for the seller; otherwise it opens DetailedInfoActivity for the seller id with
     * addType market.
     */
    @Override
    public void onSellerResolved(boolean isChat, GoodsDetailsEntity entity) {
        SessionInfo sessionInfo;
        if (isChat) {
            // Reuses a stored type 0 session with the seller. Only when none exists is a new one
            // built from the seller's id, avatar and nickname, stamped with the current time and
            // the signed-in user's id, and saved before the chat opens.
            sessionInfo = SessionManager.findSession(entity.sellUser.id, 0);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = entity.sellUser.id;
                sessionInfo.header = entity.sellUser.headImg;
                sessionInfo.name = entity.sellUser.nickName;
                sessionInfo.sessionType = 0;
                sessionInfo.latelyTime = System.currentTimeMillis();
                sessionInfo.userId = AppDataHolder.UserSession.getInstance()
                        .getUser().id;
                SessionManager.saveSession(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            // The extra key is spelled firendId.
            intent.putExtra("firendId", entity.sellUser.id);
            intent.putExtra("addType", "market");
            startActivity(intent);
        }
    }

    /**
     * Hands the presenter's HTML to BankPayActivity together with orderNo, which showPasswordInput
     * stored before asking for the bank page. The payType extra is always 0 here, and the order
     * key is spelled ordereNo.
     */
    @Override
    public void openBankPay(String html) {
        Intent intent = new Intent(this, BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 0);
        intent.putExtra("ordereNo", orderNo);
        startActivity(intent);
    }

    /**
     * Receives the created order's number, stores it and hides the progress before paying by
     * payType. Types 1 and 2 open the password pop-up: type 1 passes the entry to PwdCodeListener,
     * and type 2 pays with the password and the bank id. Types 3 and 4 ask the presenter for the
     * bank page or Alipay. Type 0 does nothing here.
     */
    @Override
    public void showPasswordInput(String ordereNo) {
        orderNo = ordereNo;
        dismissProgress();
        PwdPopWindow popWindow;
        switch (payType) {
            case 1:
                popWindow = new PwdPopWindow(this);
                // label only anchors the pop-up. The amount is passed as the double's text, for
                // example "18.5".
                popWindow.show(label, getWindow(), totalPrice + "", false);
                popWindow.setOnCodeClickListener(new PwdCodeListener(this, ordereNo));
                break;
            case 2:
                popWindow = new PwdPopWindow(this);
                popWindow.show(label, getWindow(), totalPrice + "", false);
                popWindow.setOnCodeClickListener(password -> {
                    showProgress("发起支付中...");
                    // bank is read here. Every path that sets payType to 2 also assigns bank.
                    getPresenter().payByPassword(ordereNo, password, "" + bank.id);
                });
                break;
            case 3:
                getPresenter().payByBankPage(ordereNo);
                break;
            case 4:
                getPresenter().payByAlipay(ordereNo);
                break;
        }
    }

    /**
     * Opens PaySuccessActivity with the order and isReturn, then finishes so that back navigation
     * does not return to this screen.
     */
    @Override
    public void onOrderCreated(OrderEntity orderEntity) {
        dismissProgress();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderEntity", orderEntity);
        intent.putExtra("isReturn", isReturn);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the default payment in priority order: balance when it covers totalPrice (1), Alipay
     * when aliPayH5 is set (4), the first saved card (2), and otherwise none (0) with the button
     * disabled. For example, a balance of 20.00 against 18.5 picks the balance even if cards
     * exist. Because onResume reloads the list, an earlier pop-up choice is replaced.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showPayList(PayListEntity entity) {
        payList = entity;
        if (Double.parseDouble(entity.balance) >= totalPrice) {
            layPayment.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.ic_balance);
            title.setText("零钱(余额¥" + entity.balance + ")");
            notBalance.setVisibility(View.GONE);
            recharge.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            payType = 1;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
        } else if (entity.aliPayH5){
            layPayment.setVisibility(View.VISIBLE);
            layAddBank.setVisibility(View.GONE);
            img.setImageResource(R.mipmap.zhifubao);
            title.setText("支付宝支付");
            payType = 4;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
            // With Alipay as the default, the first card is still kept in bank, or null is kept
            // when there are no cards.
            bank = entity.bankList == null || entity.bankList.isEmpty() ? null : entity.bankList.get(0);
        } else if (entity.bankList != null && entity.bankList.size() > 0) {
            layPayment.setVisibility(View.VISIBLE);
            layAddBank.setVisibility(View.GONE);
            ImageLoader.loadImage(this, entity.bankList.get(0).bankLogo, img);
            title.setText(entity.bankList.get(0).bankName + "(" + entity.bankList.get(0).bankNo + ")");
            payType = 2;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.bottom_blue));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.bottom_blue));
            bank = entity.bankList.get(0);
        } else {
            // Only this branch shows the add-bank row. The balance branch leaves that row's
            // visibility as it was.
            payType = 0;
            layPayment.setVisibility(View.GONE);
            layAddBank.setVisibility(View.VISIBLE);
            sure.setClickable(false);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.bottom_press_blue));
        }
    }

    /**
     * Request 16 is the MyAddressActivity picker, which returns the chosen address in
     * addressEntity. Request 17 is AddressActivity, opened when no address existed; the list is
     * then reloaded and showAddresses picks one.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            // A missing extra sets address to null but leaves the old receiver text on screen.
            address = (AddressEntity) data.getSerializableExtra("addressEntity");
            if (address != null) {
                addAddress.setVisibility(View.GONE);
                layAddressContent.setVisibility(View.VISIBLE);
                receiveName.setText(address.name);
                receivePhone.setText(address.mobile);
                // This form also appends the street address and orders province, city, area,
                // unlike showAddresses. Missing parts are left out.
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{address.provinceName, address.cityName, address.areaName, address.address}) {
                    if (!TextUtils.isEmpty(part)) text.append(part);
                }
                receiveAddress.setText(text);
            }
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            getPresenter().loadAddresses();
        }
    }

    /**
     * Reloads the options on every resume, for example after returning from AddBankActivity, so
     * showPayList chooses the default payment again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().loadPayList();
    }

    @OnClick({R.id.contact, R.id.lay_address, R.id.sure, R.id.lay_payment, R.id.lay_add_bank, R.id.recharge})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact:
                // This guard matters because initWidget returns early when the item extra is
                // missing.
                if (goodsDetails == null) return;
                getPresenter().contactSeller(goodsDetails.sellUser.id, goodsDetails);
                break;
            case R.id.lay_address:
                // With an address already set, MyAddressActivity opens with request 16. Otherwise
                // AddressActivity opens with request 17.
                if (address != null) {
                    Intent intent = new Intent(this, MyAddressActivity.class);
                    intent.putExtra("isChoice", true);
                    startActivityForResult(intent, 16);
                } else {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("isChoice", true);
                    startActivityForResult(intent, 17);
                }
                break;
            case R.id.sure:
                // A true result from isFastClick ends the tap before any order is submitted.
                if (BitmapUtils.isFastClick()) {
                    return;
                }
                // 0 means showPayList found no usable payment.
                if (payType == 0) {
                    toast("余额不足");
                    return;
                }
                // Self pickup needs no address, and every other delivery needs one. addressId is
                // sent as an empty string when no address is set. The order number returns through
                // showPasswordInput.
                if (goodsDetails.deliveryType.equals("self") || address != null) {
                    showProgress("正在发起支付，请稍等");
                    ConfirmationPresenter presenter = getPresenter();
                    int id = goodsDetails.id;
                    AddressEntity addressEntity = address;
                    String addressId = (addressEntity == null ? "" : addressEntity.id);
                    presenter.submitOrder(id, addressId);
                } else {
                    toast("请选择收货地址");
                }
                break;
            case R.id.lay_payment:
                // The pop-up lists payList's options and is told whether the balance covers
                // totalPrice. The chosen type and card update payType, bank and the payment row.
                // payList must already have loaded.
                PayTypePopWindow popWindow = new PayTypePopWindow(this);
                popWindow.setOnDialogClickListener((type, bankEntity) -> {
                    switch (type) {
                        case 1:
                            payType = 1;
                            img.setImageResource(R.mipmap.ic_balance);
                            title.setText("零钱(余额¥" + payList.balance + ")");
                            break;
                        case 2:
                            payType = 2;
                            ImageLoader.loadImage(this, bankEntity.bankLogo, img);
                            title.setText(bankEntity.bankName + "(" + bankEntity.bankNo + ")");
                            bank = bankEntity;
                            break;
                        case 3:
                            payType = 3;
                            img.setImageResource(R.mipmap.ic_bank_card);
                            title.setText("银行卡支付");
                            break;
                        case 4:
                            payType = 4;
                            img.setImageResource(R.mipmap.zhifubao);
                            title.setText("支付宝支付");
                            break;
                    }
                });
                popWindow.show(layAddBank, getWindow(), payList, Double.parseDouble(payList.balance) >= totalPrice, false);
                break;
            case R.id.recharge:
                TipDialog tipDialog = new TipDialog(this);
                // The confirm action is handled by ConfirmDialogListener.
                tipDialog.setOnDialogClickListener(new ConfirmDialogListener(this));
                tipDialog.show("提示", "零钱余额不足、请先充值", "取消", "充值");
                break;
            case R.id.lay_add_bank:
                // On return, onResume reloads the options so that a newly added card can become
                // the default.
                startActivity(new Intent(this, AddBankActivity.class));
                break;
        }
    }

    /**
     * Same success navigation as onOrderCreated, but it does not call dismissProgress.
     */
    @Override
    public void onBalancePaid(OrderEntity entity) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderEntity", entity);
        intent.putExtra("isReturn", isReturn);
        startActivity(intent);
        finish();
    }
}
