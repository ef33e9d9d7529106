/*
 * Shows one red packet: the sender, the title, the amounts, a status tip and the list of records.
 * The details either arrive ready in the "redDetails" extra or, when that extra is absent, are
 * loaded by RedDetailsPresenter from the "redId" and "orderNo" extras, which calls back
 * onDetailsLoaded. Both paths end in showDetails. Group packets and other packets are laid out
 * differently, and the tip text depends on whether the current user owns the packet and on its
 * status code.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.team.im.R;
import com.team.im.contract.RedDetailsView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.presenter.RedDetailsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.ImageLoader;
import com.team.im.ui.activity.center.RedStatisticsActivity;
import com.team.im.ui.adapter.RedPacketDetailsAdapter;
import com.team.im.util.TextHelper;

import java.text.DecimalFormat;

public class RedPacketDetailsActivity extends BaseActivity<RedDetailsPresenter> implements RedDetailsView {

    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.bottom_tip)
    TextView bottomTip;
    @BindView(R.id.lay_amount)
    LinearLayout layAmount;
    @BindView(R.id.spell)
    ImageView spell;

    private String redId;
    private String orderNo;
    private RedPacketDetailsAdapter adapter;
    /**
     * Set from the intent or by the presenter before showDetails runs. showDetails reads only this
     * field.
     */
    private RedDetailsEntity details;

    @Override
    public int getResId() {
        return R.layout.activity_red_packet_details;
    }

    @Override
    public boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return new RedDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        redId = getIntent().getStringExtra("redId");
        orderNo = getIntent().getStringExtra("orderNo");
        // Lets the title bar sit over a translucent status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, layTitle);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPacketDetailsAdapter();
        userList.setAdapter(adapter);
        details = (RedDetailsEntity) getIntent().getSerializableExtra("redDetails");
        if (details != null) {
            showDetails();
        } else {
            getPresenter().loadRedDetails(redId, orderNo);
        }
    }

    private void showDetails() {
        // All three amounts use the pattern 0.00, so 5 shows as 5.00 and 0.5 as 0.50.
        String totalPrice = new DecimalFormat("0.00").format(details.redTotalPrice);
        String gainPrice = new DecimalFormat("0.00").format(details.gainPrice);
        String endPrice = new DecimalFormat("0.00").format(details.grabPrice);
        ImageLoader.loadImage(this, details.headImg, header);
        TextHelper.appendAndShow(new StringBuilder(), details.nickName, "的红包", title);
        content.setText(details.orderName);
        // A targetType of "group" selects the group layout. Any other value, null included, gets
        // the other layout, because TextUtils.equals treats null as unequal.
        if (TextUtils.equals(details.targetType, "group")) {
            // The spell image is shown only when redType is "random". The amount block is shown
            // only when isGain is set, and it shows grabPrice.
            spell.setVisibility(details.redType.equals("random") ? View.VISIBLE : View.GONE);
            if (details.isGain) {
                layAmount.setVisibility(View.VISIBLE);
                amount.setText(endPrice);
            } else {
                layAmount.setVisibility(View.GONE);
            }
            String showTip = "";
            // Owners get a tip for each status code. A status other than QHB, YJS and YQG leaves
            // the tip empty.
            if (details.isRedOwner) {
                switch (details.redStatus) {
                    case "QHB":
                        // With gainNum 2, redNum 5, gainPrice 3 and a total of 10, the builder
                        // holds 已领取2/5个，共3.00/ when it is passed to TextHelper.appendAndBuild with
                        // 10.00 and 元.
                        showTip = TextHelper.appendAndBuild(TextHelper.newBuilder("已领取").append(details.gainNum).append("/").append(details.redNum).append("个，共").append(gainPrice).append("/"), totalPrice, "元");
                        break;
                    // When nobody has claimed anything, the tip gives the packet count and the
                    // total. Otherwise it uses the same claimed-over-total text as QHB.
                    case "YJS":
                        //已结束
                        showTip = TextHelper.newBuilder("该红包已过期。")
                                .append(details.gainNum == 0 ? details.redNum + "个红包共" + totalPrice + "元" : TextHelper.appendAndBuild(TextHelper.newBuilder("已领取").append(details.gainNum).append("/").append(details.redNum).append("个，共").append(gainPrice).append("/"), totalPrice, "元"))
                                .toString();
                        break;
                    case "YQG":
                        // useTime is formatted by CommonUtils.formatCountdown and placed before
                        // 被抢光.
                        showTip = details.redNum + "个红包共" + totalPrice + "元，" + CommonUtils.formatCountdown(details.useTime) + "被抢光";
                        break;
                }
            } else {
                // Members who are not the owner see the count and the time for YQG. For every
                // other status they see the claimed count over the total count.
                if (details.redStatus.equals("YQG")) {
                    showTip = details.redNum + "个红包，" + CommonUtils.formatCountdown(details.useTime) + "被抢光";
                } else {
                    showTip = TextHelper.appendAndBuild(TextHelper.newBuilder("已领取").append(details.gainNum).append("/"), details.redNum, "个");
                }
            }
            tip.setText(showTip);
        } else {
            spell.setVisibility(View.GONE);
            // Outside a group, the owner never sees the amount block. The tip shows the total when
            // the status is YQG, and otherwise says the packet is waiting for the other side.
            if (details.isRedOwner) {
                layAmount.setVisibility(View.GONE);
                if (details.redStatus.equals("YQG")) {
                    tip.setText("1个红包共" + totalPrice + "元");
                    adapter.setNewData(details.records);
                } else {
                    tip.setText("红包金额" + totalPrice + "元，等待对方领取");
                }
            } else {
                // A receiver who is not the owner sees the grabbed amount and no tip.
                layAmount.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
                amount.setText(endPrice);
            }
        }
        // Records are shown on every path.
        adapter.setNewData(details.records);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDetailsLoaded(RedDetailsEntity details) {
        // Stored before showDetails is called, because showDetails reads the field.
        this.details = details;
        showDetails();
    }

    /**
     * back closes the page, and statistics opens RedStatisticsActivity with no extras.
     */
    @OnClick({R.id.back, R.id.statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.statistics:
                startActivity(new Intent(this, RedStatisticsActivity.class));
                break;
        }
    }

}
