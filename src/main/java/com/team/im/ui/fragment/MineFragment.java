/*
 * Shows the user's profile page. Each onResume asks MinePresenter to load user info. showUserInfo
 * is the MineView callback: it caches the user as JSON in AppDataHolder and fills the avatar,
 * name, account and four counters. onViewClicked opens the matching activity, a web page on the
 * configured h5Domain, or a customer-service chat it creates if needed; the authentication entry
 * requires an opened wallet. setUserVisibleHint switches the status bar style as the tab is shown
 * or hidden, once the views exist.
 */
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
import com.team.im.R;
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

  @BindView(R.id.header)
  ImageView header;
  @BindView(R.id.nickname)
  TextView nickname;
  @BindView(R.id.account)
  TextView account;
  @BindView(R.id.img_vip)
  ImageView imgVip;
  @BindView(R.id.img_vip_no)
  ImageView imgVipNo;
  @BindView(R.id.tv_vip_renew)
  TextView tvVipRenew;
  @BindView(R.id.release)
  TextView release;
  @BindView(R.id.sell)
  TextView sell;
  @BindView(R.id.buy)
  TextView buy;
  @BindView(R.id.collection)
  TextView collection;
  @BindView(R.id.lay_title)
  RelativeLayout layTitle;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.lay_vip_renew)
  LinearLayout layVipRenew;
  @BindView(R.id.view_mine_top)
  View view_mine_top;
  /**
   * Set in initView; setUserVisibleHint does nothing with the status bar until it is true.
   */
  private boolean initialized = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void showUserInfo(UserEntity userInfoBean) {
    // Stops the refresh indicator, whether the load was started by onResume or by a pull.
    refresh.finishRefresh();
    // Replaces the cached user info with the newly loaded user, serialized by Gson.
    AppDataHolder.UserSession.getInstance().setUserInfo(new Gson().toJson(userInfoBean));
    String headImg = userInfoBean.headImg;
    // A null or empty headImg shows the default avatar without a network load.
    if (TextUtils.isEmpty(headImg)) {
      header.setImageResource(R.mipmap.ic_default_avatar);
    } else {
      // relative paths are resolved against the image domain
      String url = !TextUtils.isEmpty(headImg) && !headImg.contains("http")
          ? AppDataHolder.UserSession.getInstance().getConfig().imageDomain + headImg : headImg;
      // A headImg containing "http" anywhere is loaded as is; otherwise imageDomain is prefixed,
      // so "a/b.png" becomes imageDomain + "a/b.png". The image is cropped to a circle, and the
      // default avatar shows while it loads and on error.
      Glide.with(getActivity()).load(url).circleCrop().placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar).into(header);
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
    // The presenter is built with this fragment as its MineView.
    return new MinePresenter(this);
  }

  @Override
  public void initView() {
    initialized = true;
    // Makes the status bar fully transparent (alpha 0) and offsets layTitle below it.
    StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
    refresh.setEnableLoadMore(false);
    // Pull-down only; loading more is turned off above.
    refresh.setOnRefreshListener(new MineRefreshListener(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so the page reflects changes made in the activities it opened.
    getPresenter().loadUserInfo();
  }

  @OnClick({R.id.lay_about, R.id.lay_authentication, R.id.lay_customer_service, R.id.lay_feedback, R.id.lay_help, R.id.lay_invitation, R.id.lay_my_buy, R.id.lay_my_collection, R.id.lay_info, R.id.lay_life_payment, R.id.lay_my_release, R.id.lay_my_sale, R.id.lay_wallet, R.id.lay_setting, R.id.lay_security_setting, R.id.iv_setting})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The settings row and the settings icon open the same screen.
      case R.id.lay_setting:
      case R.id.iv_setting:
        startActivity(new Intent(getActivity(), SettingActivity.class));
        break;
      case R.id.lay_wallet:
        startActivity(new Intent(getActivity(), WalletActivity.class));
        break;
      case R.id.lay_my_buy:
        startActivity(new Intent(getActivity(), MyBuyActivity.class));
        break;
      case R.id.lay_my_release:
        startActivity(new Intent(getActivity(), MyReleaseActivity.class));
        break;
      case R.id.lay_my_sale:
        startActivity(new Intent(getActivity(), MySaleActivity.class));
        break;
      case R.id.lay_my_collection:
        startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        break;
      case R.id.lay_security_setting:

        startActivity(new Intent(getActivity(), SecuritySettingActivity.class));

        break;
      case R.id.lay_info:
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
        break;
      case R.id.lay_about:
        startActivity(new Intent(getActivity(), AboutActivity.class));
        break;
      case R.id.lay_life_payment:
        startActivity(new Intent(getActivity(), LifePaymentActivity.class));
        break;
      case R.id.lay_help:
        Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
        // The URL is h5Domain followed by the hash route "/#/app/helper"; SHOWMENU is not set
        // here, so WebViewActivity uses its default.
        intent1.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/helper");
        intent1.putExtra(WebViewActivity.TITLE, "帮助中心");
        startActivity(intent1);
        break;
      case R.id.lay_feedback:
        Intent intent2 = new Intent(getActivity(), WebViewActivity.class);

        intent2.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/feedbackList");
        intent2.putExtra(WebViewActivity.TITLE, "我的反馈");
        // Feedback and invitation pages both pass SHOWMENU false, unlike the help page.
        intent2.putExtra(WebViewActivity.SHOWMENU, false);

        startActivity(intent2);
        break;
      case R.id.lay_invitation:
        Intent intent3 = new Intent(getActivity(), WebViewActivity.class);

        intent3.putExtra(WebViewActivity.H5URL, AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/invitation");

        intent3.putExtra(WebViewActivity.TITLE, "邀请有礼");
        intent3.putExtra(WebViewActivity.SHOWMENU, false);
        startActivity(intent3);
        break;
      case R.id.lay_customer_service:
        // The customer-service session is keyed by toId -1 and sessionType 0. It is created and
        // saved when missing, so ChatActivity always receives a stored session.
        SessionInfo sessionData = SessionManager.findSession(-1L, 0);
        if (sessionData == null) {
          sessionData = new SessionInfo();
          sessionData.toId = -1;
          sessionData.header = "";
          sessionData.name = "在线客服";
          sessionData.sessionType = 0;
          sessionData.latelyTime = System.currentTimeMillis();
          // Requires a logged-in user; getUser() is dereferenced without a null check.
          sessionData.userId = AppDataHolder.UserSession.getInstance().getUser().id;
          SessionManager.saveSession(sessionData);
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The SessionInfo travels as an intent extra under the key "sessionInfo".
        intent.putExtra("sessionInfo", sessionData);
        startActivity(intent);
        break;
      case R.id.lay_authentication:
        // Users with no opened wallet get a prompt instead, and its buttons are handled by
        // WalletOpenDialogListener.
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
    // Hints before initView would touch views and the status bar too early, so they are ignored.
    if (!initialized) {
      return;
    }
    if (!isVisibleToUser) {
      // Hidden: the status bar gets color 0 with alpha 0 and light mode. Shown: the translucent
      // style from initView is applied again.
      StatusBarUtil.setColor(getActivity(), 0, 0);
      StatusBarUtil.setLightMode(Objects.requireNonNull(getActivity()));
    } else {
      StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
    }
  }
}
