/*
 * Screen listing friend requests, split into a recent section and an earlier section by age in
 * days. The presenter fetches the list on start and on pull-to-refresh, then calls showApplyList,
 * which fills both adapters and toggles the earlier section and the empty view. Tapping a recent
 * item's child view accepts that request through the presenter; the item and swipe-menu handlers
 * live in separate listener classes.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.team.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.contract.NewFriendView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ApplyEntity;
import com.team.im.entity.NewFriendEntity;
import com.team.im.presenter.NewFriendPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.NewFriendAdapter;
import com.team.im.util.CommonUtils;

import java.util.ArrayList;

/**
 * 新的朋友
 */
public class NewFriendActivity extends BaseActivity<NewFriendPresenter> implements NewFriendView {

    @BindView(R.id.userList)
    RecyclerView userList;
    @BindView(R.id.userBeforeList)
    RecyclerView userBeforeList;
    @BindView(R.id.lay_before)
    LinearLayout layBefore;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private NewFriendAdapter friendAdapter;
    private NewFriendAdapter beforeAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    public int getResId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The empty view stays hidden until the first result arrives, then showApplyList decides
        // its visibility.
        layoutEmpty.setVisibility(View.GONE);
        // The empty view's image and text are set once here and reused for every empty result.
        img.setBackgroundResource(R.mipmap.yun);
        tip.setText("暂无新朋友");
        userList.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new NewFriendAdapter();
        userList.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new NewFriendItemListener(this));
        // The child click accepts the request whose id sits at that position in the recent list,
        // passing the id as a String.
        friendAdapter.setOnItemChildClickListener((adapter, view, position) -> getPresenter().acceptApply("" + this.friendAdapter.getData().get(position).id));
        friendAdapter.setOnSwipeMenuClickListener(new SwipeMenuClickHandler(this));
        userBeforeList.setLayoutManager(new LinearLayoutManager(this));
        beforeAdapter = new NewFriendAdapter();
        userBeforeList.setAdapter(beforeAdapter);

        // The earlier list gets only a swipe-menu handler, so tapping its items does nothing.
        beforeAdapter.setOnSwipeMenuClickListener(new BeforeSwipeMenuClickHandler(this));

        // Only pull-to-refresh is enabled; the whole list is fetched each time, with no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new RefreshHandler(this));

        loadData();

    }

    @Override
    public void loadData() {
        getPresenter().getApplyList();
    }

    @Override
    public BasePresenter initPresenter() {
        return new NewFriendPresenter(this);
    }

    /**
     * Splits records on CommonUtils.daysSince(createTime): above 3 goes to the earlier section, 3 or less stays
     * recent. For example, 3 stays recent and 4 moves to earlier.
     */
    @Override
    public void showApplyList(ApplyEntity entity) {
        // finishRefresh also runs for the first load, when no refresh gesture started it.
        refresh.finishRefresh();
        ArrayList<NewFriendEntity> listData = new ArrayList<>();
        ArrayList<NewFriendEntity> listBeforeData = new ArrayList<>();
        // records must be non-null; an empty list shows the empty view.
        for (int i = 0; i < entity.records.size(); i++) {
            if (CommonUtils.daysSince(entity.records.get(i).createTime) > 3) {
                listBeforeData.add(entity.records.get(i));
            } else {
                listData.add(entity.records.get(i));
            }

        }
        friendAdapter.setNewData(listData);
        // The earlier section is hidden when it has no rows, but its adapter keeps the previous
        // data until the next non-empty split.
        if (listBeforeData.size() > 0) {
            beforeAdapter.setNewData(listBeforeData);
            layBefore.setVisibility(View.VISIBLE);
        } else {
            layBefore.setVisibility(View.GONE);
        }
        //空视图
        if (listData.size() != 0 || listBeforeData.size() != 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadData() {
        // Does the same fetch as loadData.
        getPresenter().getApplyList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            startActivity(new Intent(this, AddFriendActivity.class));
        }
        // Every item, "add" included, still goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

}
