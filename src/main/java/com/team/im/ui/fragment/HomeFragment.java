/*
 * Runs the shop home screen. initView inflates a header holding two ad banners and a five-column
 * menu grid, attaches it above a two-column staggered goods list, and asks the presenter for home
 * data and page 1 of goods. onHomeLoaded fills the banners and menu, onGoodsLoaded replaces or
 * appends goods according to page, and the refresh layout drives reloads and paging. Scrolling
 * accumulates scrollY, which picks a transparent or a white title bar; setUserVisibleHint
 * reapplies or resets that style when the tab changes. The banners are created in initView, so
 * onStart and onStop rely on initView having run first.
 */
package com.team.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.contract.HomeView;
import com.team.im.base.BaseFragment;
import com.team.im.entity.HomeEntity;
import com.team.im.entity.HomePageEntity;
import com.team.im.presenter.HomePresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.BitmapUtils;
import com.team.im.util.PermissionHelper;
import com.team.im.ui.activity.market.ClassifyActivity;
import com.team.im.ui.activity.market.GoodsDetailsActivity;
import com.team.im.ui.activity.market.GoodsSearchActivity;
import com.team.im.ui.adapter.BannerImageAdapter;
import com.team.im.ui.adapter.HomeGoodsAdapter;
import com.team.im.ui.adapter.HomeMenuAdapter;
import com.team.im.ui.widget.HomeItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {

  private BannerImageAdapter topBannerAdapter;
  private BannerImageAdapter bottomBannerAdapter;
  private HomeMenuAdapter menuAdapter;
  private HomeGoodsAdapter goodsAdapter;

  /**
   * These two lists are the ones handed to the banner adapters in initView; onHomeLoaded refills
   * them in place instead of replacing them.
   */
  private final List<HomeEntity.HomeAdBean> headAds = new ArrayList<>();
  private final List<HomeEntity.HomeAdBean> ads = new ArrayList<>();
  /**
   * Set once initView has created the header and adapters, letting setUserVisibleHint ignore calls
   * that arrive before then.
   */
  private boolean initialized = false;

  /**
   * Running sum of the goods list's vertical scroll deltas, in pixels.
   */
  private int scrollY = 0;

  @BindView(R.id.menu)
  ImageView menu;
  @BindView(R.id.iv_search)
  ImageView ivSearch;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.ll_search)
  LinearLayout laySearch;
  @BindView(R.id.sweep)
  ImageView sweep;
  @BindView(R.id.ll_title)
  View layTitle;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.goods_list)
  RecyclerView goodsList;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;

  /**
   * Page of goods last requested; page 1 replaces the list and higher pages append to it.
   */
  private int page = 1;
  RecyclerView menuList;
  Banner topBanner;
  Banner bottomBanner;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  public void onHomeLoaded(HomeEntity resp) {
    refresh.finishRefresh();
    this.headAds.clear();
    this.headAds.addAll(resp.headAdList);
    topBannerAdapter.setDatas(this.headAds);
    this.ads.clear();
    this.ads.addAll(resp.advList);
    bottomBannerAdapter.setDatas(this.ads);
    menuAdapter.setNewData(resp.menuList);
    bottomBannerAdapter.setDatas(this.ads);
  }

  @Override
  public void onRefreshFailed() {
    refresh.finishRefresh();
    refresh.finishLoadMore();
  }

  @Override
  public void onGoodsLoaded(HomePageEntity resp) {
    // A refresh resets page to 1 before requesting, and load-more increments it first, so page 1
    // here always answers a refresh.
    if (page == 1) {
      refresh.finishRefresh();
      goodsAdapter.setNewData(resp.records);
    } else {
      refresh.finishLoadMore();
      goodsAdapter.addData(resp.records);
    }
    // Paging stops once the fetched pages cover the total. For example, with total 45 and size 20,
    // page 2 gives 45 <= 40, which is false, so load-more stays on; page 3 gives 45 <= 60, which
    // ends it.
    refresh.setNoMoreData(resp.total <= page * resp.size);
  }

  @Override
  public BasePresenter createPresenter() {
    return new HomePresenter(this);
  }

  @Override
  public void initView() {
    // The banners and menu live in this header view, not in the fragment layout, so they are
    // looked up here and are not bound fields.
    View headView = LinearLayout.inflate(getActivity(), R.layout.layout_home_head, null);
    topBanner = headView.findViewById(R.id.main_banner);
    menuList = headView.findViewById(R.id.menu_list);
    bottomBanner = headView.findViewById(R.id.mid_banner);
    initialized = true;
    StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
    menuList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    menuAdapter = new HomeMenuAdapter();
    menuList.setAdapter(menuAdapter);
    menuAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
      BitmapUtils.openAdLink(getActivity(), menuAdapter.getData().get(i));
    });
    goodsList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
    goodsList.addItemDecoration(new HomeItemDecoration(2));
    goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is negative when scrolling up, so scrollY tracks the net offset. For example, down 80
        // then up 40 leaves 40, which returns the title to its transparent style.
        scrollY += dy;
        updateTitleStyle(scrollY);
      }
    });
    goodsAdapter = new HomeGoodsAdapter();
    // As the adapter's header, the banners and menu scroll together with the goods.
    goodsAdapter.addHeaderView(headView);
    goodsList.setAdapter(goodsAdapter);
    goodsAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
      Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
      intent.putExtra("goodsId", goodsAdapter.getData().get(i).id);
      startActivity(intent);
    });
    topBannerAdapter = new BannerImageAdapter(headAds);
    topBanner.setAdapter(topBannerAdapter).setIndicator(new CircleIndicator(getActivity())).setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(Object data, int position) {
        // Banner items come from headAds or ads, so the click payload is one of those ad records.
        HomeEntity.HomeAdBean homeAdBean = (HomeEntity.HomeAdBean) data;
        BitmapUtils.openAdLink(getActivity(), homeAdBean);
      }

      public void onBannerChanged(int position) {}
    });
    bottomBannerAdapter = new BannerImageAdapter(ads);
    bottomBanner.setAdapter(bottomBannerAdapter).setIndicator(new CircleIndicator(getActivity())).setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(Object data, int position) {
        HomeEntity.HomeAdBean homeAdBean = (HomeEntity.HomeAdBean) data;
        BitmapUtils.openAdLink(getActivity(), homeAdBean);
      }

      public void onBannerChanged(int position) {

      }
    });
    // Pull-to-refresh reloads banners and menu and restarts goods at page 1; page must be reset
    // before getGoodsList reads it.
    refresh.setOnRefreshListener(refreshLayout -> {
      getPresenter().getHomeData();
      page = 1;
      getPresenter().getGoodsList(page);
    });
    // page is advanced before the request, so onGoodsLoaded sees the page being delivered and
    // appends it.
    refresh.setOnLoadMoreListener(refreshLayout -> {
      page++;
      getPresenter().getGoodsList(page);
    });

    getPresenter().getHomeData();
    getPresenter().getGoodsList(page);
    getPresenter().initData();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Banner auto-play runs only while the fragment is started.
    topBanner.start();
    bottomBanner.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    topBanner.stop();
    bottomBanner.stop();
  }


  @OnClick({R.id.menu, R.id.tv_search, R.id.sweep})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.menu:
        startActivity(new Intent(getActivity(), ClassifyActivity.class));
        break;
      case R.id.tv_search:
        Intent intent = new Intent(getActivity(), GoodsSearchActivity.class);
        intent.putExtra("isSearch", true);
        startActivity(intent);
        break;
      case R.id.sweep:
        // The scan starts only through the camera permission request, whose outcome goes to
        // HomeScanListener.
        PermissionHelper.getInstance().requestPermission("CAMERA", null, "相机", new HomeScanListener(this));
        break;
      default:
        break;
    }
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before initView has run; this guard keeps the title-style code below
    // from running until then.
    if (!initialized) {
      return;
    }
    if (!isVisibleToUser) {
      // Leaving this tab resets the status bar to white with dark icons, so other tabs do not
      // inherit the transparent style; returning reapplies the style for the current scroll.
      StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
      StatusBarUtil.setLightMode(Objects.requireNonNull(getActivity()));
    } else {
      updateTitleStyle(scrollY);
    }
  }

  private void updateTitleStyle(int scrollY) {
    // Up to 50 pixels of scroll uses a transparent title, white search text and a translucent
    // status bar. Beyond that, the title and status bar turn white, the alternate icons and search
    // frame are used, and the divider shows. Each branch resets every view it touches, so
    // repeating the call on each scroll event leaves a consistent look.
    if (scrollY <= 50) {
      layTitle.setBackgroundColor(ContextCompat.getColor(getPresenter().getContext(), R.color.transparent));
      StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
      tvSearch.setTextColor(ContextCompat.getColor(getPresenter().getContext(), R.color.white));
      ivSearch.setBackgroundResource(R.mipmap.ic_home_search_icon);
      menu.setBackgroundResource(R.mipmap.ic_shop_header);
      sweep.setBackgroundResource(R.mipmap.ic_home_sweep);
      laySearch.setBackgroundResource(R.drawable.bg_frame_home_search_trans);
      divider.setVisibility(View.GONE);
    } else {
      layTitle.setBackgroundColor(ContextCompat.getColor(getPresenter().getContext(), R.color.white));
      tvSearch.setTextColor(ContextCompat.getColor(getPresenter().getContext(), R.color.colorTextBlape));
      ivSearch.setBackgroundResource(R.mipmap.ic_home_search_icon_back);
      menu.setBackgroundResource(R.mipmap.ic_shop_header_back);
      sweep.setBackgroundResource(R.mipmap.ic_home_sweep_back);
      laySearch.setBackgroundResource(R.drawable.bg_frame_home_search_grap);
      divider.setVisibility(View.VISIBLE);
      StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
      StatusBarUtil.setLightMode(getActivity());
    }
  }
}
