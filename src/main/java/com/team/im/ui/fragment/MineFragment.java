package com.team.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.base.BaseFragment;
import com.team.im.contract.MineView;
import com.team.im.util.AppDataHolder;
import com.team.im.util.SessionManager;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.presenter.MinePresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.center.AboutActivity;
import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.activity.center.LifePaymentActivity;
import com.team.im.ui.activity.center.MyBuyActivity;
import com.team.im.ui.activity.center.MyCollectionActivity;
import com.team.im.ui.activity.center.MyReleaseActivity;
import com.team.im.ui.activity.center.MySaleActivity;
import com.team.im.ui.activity.center.SecuritySettingActivity;
import com.team.im.ui.activity.center.SettingActivity;
import com.team.im.ui.activity.center.UserInfoActivity;
import com.team.im.ui.activity.center.WalletActivity;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.ui.widget.TipDialog;

import java.util.Objects;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {

  @BindView(2131231364)
  ImageView header;
  @BindView(2131231799)
  TextView nickname;
  @BindView(2131230806)
  TextView account;
  @BindView(2131231166)
  ImageView imgVip;
  @BindView(2131231167)
  ImageView imgVipNo;
  @BindView(2131231670)
  TextView tvVipRenew;
  @BindView(2131231675)
  TextView release;
  @BindView(2131231705)
  TextView sell;
  @BindView(2131230896)
  TextView buy;
  @BindView(2131230960)
  TextView collection;
  @BindView(2131231604)
  RelativeLayout layTitle;
  @BindView(2131231596)
  SmartRefreshLayout refresh;
  @BindView(2131231854)
  LinearLayout layVipRenew;
  @BindView(2131231805)
  View view_mine_top;
  private boolean initialized = false;

  @Override
  public int getLayoutId() {
    return 2131427524;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void showUserInfo(UserEntity userInfoBean) {
    refresh.finishRefresh();
    AppDataHolder.UserSession.getInstance().setUserInfo(new Gson().toJson(userInfoBean));
    String headImg = userInfoBean.headImg;
    if (TextUtils.isEmpty(headImg)) {
      header.setImageResource(2131558484);
    } else {
      // relative paths are resolved against the image domain
      String url = !TextUtils.isEmpty(headImg) && !headImg.contains("http")
          ? AppDataHolder.UserSession.getInstance().getConfig().imageDomain + headImg : headImg;
      Glide.with(getActivity()).load(url).circleCrop().placeholder(2131558484).error(2131558484).into(header);
    }
    nickname.setText(userInfoBean.nickName);
    account.setText("多多号：" + userInfoBean.account);
    release.setText(userInfoBean.releaseNum);
    sell.setText(userInfoBean.sellerNum);
    buy.setText(userInfoBean.buyNum);
    collection.setText(userInfoBean.collNum);
  }

  @Override
  public BasePresenter createPresenter() {
    return new MinePresenter(this);
  }

  @Override
  public void initView() {
    initialized = true;
    StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
    refresh.setEnableLoadMore(false);
    refresh.setOnRefreshListener(new MineRefreshListener(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    getPresenter().loadUserInfo();
  }

  @OnClick({2131230743, 2131230859, 2131230971, 2131231062, 2131231121, 2131231175, 2131231230, 2131231244, 2131231279, 2131231301, 2131231321, 2131231328, 2131231365, 2131231438, 2131231653, 2131231692})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case 2131231438:
      case 2131231692:
        startActivity(new Intent(getActivity(), SettingActivity.class));
        break;
      case 2131231365:
        startActivity(new Intent(getActivity(), WalletActivity.class));
        break;
      case 2131231230:
        startActivity(new Intent(getActivity(), MyBuyActivity.class));
        break;
      case 2131231321:
        startActivity(new Intent(getActivity(), MyReleaseActivity.class));
        break;
      case 2131231328:
        startActivity(new Intent(getActivity(), MySaleActivity.class));
        break;
      case 2131231244:
        startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        break;
      case 2131231653:

        startActivity(new Intent(getActivity(), SecuritySettingActivity.class));

        break;
      case 2131231279:
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
        break;
      case 2131230743:
        startActivity(new Intent(getActivity(), AboutActivity.class));
        break;
      case 2131231301:
        startActivity(new Intent(getActivity(), LifePaymentActivity.class));
        break;
      case 2131231121:
        Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
        intent1.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/helper");
        intent1.putExtra(WebViewActivity.TITLE, "帮助中心");
        startActivity(intent1);
        break;
      case 2131231062:
        Intent intent2 = new Intent(getActivity(), WebViewActivity.class);

        intent2.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/feedbackList");
        intent2.putExtra(WebViewActivity.TITLE, "我的反馈");
        intent2.putExtra(WebViewActivity.SHOWMENU, false);

        startActivity(intent2);
        break;
      case 2131231175:
        Intent intent3 = new Intent(getActivity(), WebViewActivity.class);

        intent3.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/invitation");

        intent3.putExtra(WebViewActivity.TITLE, "邀请有礼");
        intent3.putExtra(WebViewActivity.SHOWMENU, false);
        startActivity(intent3);
        break;
      case 2131230971:
        SessionInfo sessionData = SessionManager.findSession(-1L, 0);
        if (sessionData == null) {
          sessionData = new SessionInfo();
          sessionData.toId = -1;
          sessionData.header = "";
          sessionData.name = "在线客服";
          sessionData.sessionType = 0;
          sessionData.latelyTime = System.currentTimeMillis();
          sessionData.userId = AppDataHolder.UserSession.getInstance().getUser().id;
          SessionManager.saveSession(sessionData);
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("sessionInfo", sessionData);
        startActivity(intent);
        break;
      case 2131230859:
        if (AppDataHolder.UserSession.getInstance().getUser().isPayWallet) {
          startActivity(new Intent(getActivity(), AuthenticationActivity.class));
        } else {
          TipDialog tipDialog = new TipDialog(Objects.requireNonNull(getActivity()));
          tipDialog.setOnDialogClickListener(new WalletOpenDialogListener(this,tipDialog));
          tipDialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
        }
        break;
    }
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!initialized) {
      return;
    }
    if (!isVisibleToUser) {
      StatusBarUtil.setColor(getActivity(), 0, 0);
      StatusBarUtil.setLightMode(Objects.requireNonNull(getActivity()));
    } else {
      StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
    }
  }
}
