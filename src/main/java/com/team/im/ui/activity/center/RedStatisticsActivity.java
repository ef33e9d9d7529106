/*
 * Shows the signed-in user's red packet statistics for one direction at a time, received or sent,
 * as a summary header above a paged list of records. The first load, a pull-to-refresh and a tab
 * switch each ask the presenter for both the summary and page 1 of records; load-more asks only
 * for the next page. The presenter answers through showRedCount and showRedRecords. The fields
 * recordType and page are shared by the tab handler, the refresh callbacks and those result
 * callbacks, so they must be set before each request, because the callbacks read them again when
 * results arrive.
 */
package com.team.im.ui.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.RedStatisticsView;
import com.team.im.entity.UserMark;
import com.team.im.entity.UserRedCountEntity;
import com.team.im.entity.UserRedRecordEntity;
import com.team.im.presenter.RedStatisticsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.activity.chat.RedPacketDetailsActivity;
import com.team.im.ui.adapter.RedStatisticsAdapter;
import com.team.im.util.ImageLoader;
import com.team.im.util.storage.UserSession;

import java.util.List;

/**
 * 红包统计
 */
public class RedStatisticsActivity extends BaseActivity<RedStatisticsPresenter> implements RedStatisticsView {

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.divider_send)
    View dividerSend;
    @BindView(R.id.divider_receive)
    View dividerReceive;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.record_list)
    RecyclerView recordList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Either "received" or "send". It picks the labels in showRedCount and is passed to the
     * adapter and to every presenter request.
     */
    private String recordType = "received";
    /**
     * 1-based page of the latest records request. showRedRecords compares it with 1 to choose
     * between replacing and appending rows.
     */
    private int page = 1;
    private RedStatisticsAdapter adapter;

    @Override
    public int getResId() {
        return R.layout.activity_red_statistics;
    }

    /**
     * Labels are chosen from recordType when the answer arrives, so the summary wording follows
     * whichever tab is current at that moment, not the tab that made the request.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showRedCount(UserRedCountEntity userRedCountEntity) {
        ImageLoader.loadAvatar(this, userRedCountEntity.headImg, header);
        title.setText(new StringBuilder().append(userRedCountEntity.nickName).append(recordType.equals("received") ? "共收到" : "共发出").toString());
        amount.setText(userRedCountEntity.redTotalPrice + "元");
        num.setText(new StringBuilder().append(recordType.equals("received") ? "收到红包总数" : "发出红包总数").append(userRedCountEntity.redNum).append("个").toString());
    }

    @Override
    public BasePresenter initPresenter() {
        return new RedStatisticsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedStatisticsAdapter();
        recordList.setAdapter(adapter);
        // The adapter must hold the same type as the requests. The tab handler updates both
        // together.
        adapter.setRecordType(recordType);
        // Tapping a row opens the red packet details screen with the row's id as the "redId"
        // extra. The cast assumes every adapter item is a RecordsBean.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            Intent intent = new Intent(RedStatisticsActivity.this, RedPacketDetailsActivity.class);
            intent.putExtra("redId", ((UserRedRecordEntity.RecordsBean) adapter.getData().get(position)).id);
            startActivity(intent);
        });

        // The page is bumped before the request, so showRedRecords sees page > 1 and appends
        // instead of replacing.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().getRedRecords(page, recordType);
        });
        // Refresh resets to page 1 so the result replaces the list, and it reloads the summary
        // too.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPresenter().getRedRecords(page, recordType);
            getPresenter().getRedCount(recordType);
        });

        getPresenter().getRedRecords(page, recordType);
        getPresenter().getRedCount(recordType);

        // The empty view is built once and handed to the adapter, so it stays in place across tab
        // switches and refreshes.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = view.findViewById(R.id.icon);
        icon.setBackgroundResource(R.mipmap.empty18);
        TextView desc = view.findViewById(R.id.desc);
        desc.setText("暂无红包记录");
        adapter.setEmptyView(view);
    }

    /**
     * Records are changed in place before they reach the adapter. A blank remark keeps the
     * nickname, and if several remarks match one sender, the last one in the list wins.
     */
    @Override
    public void showRedRecords(UserRedRecordEntity redRecordEntity) {
        // Show the remark the user gave a sender instead of the sender's nickname
        for (int i = 0; i < redRecordEntity.records.size(); i++) {
            List<UserMark> markList = UserSession.getUser().getUserMarks();
            if (markList != null && markList.size() > 0) {
                for (UserMark userMark : markList) {
                    if (userMark.userId == redRecordEntity.records.get(i).redOwnerId && !TextUtils.isEmpty(userMark.mark)) {
                        redRecordEntity.records.get(i).nickName = userMark.mark;
                    }
                }
            }
        }

        // page == 1 covers the first load, refresh and tab switch: it ends the refresh animation
        // and replaces the data. Later pages end the load-more animation and append.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(redRecordEntity.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(redRecordEntity.records);
        }
        // Load-more stops once the server total is below the rows requested so far. Example: with
        // total 25 and size 10, page 2 gives 25 < 20, which is false, so more is allowed; page 3
        // gives 25 < 30, so there is no more data.
        if (redRecordEntity.total < page * redRecordEntity.size) {
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    /**
     * Both tabs swap the highlight and divider, store the new type in the activity and adapter,
     * and reset page to 1 before requesting. This way the replies replace the old tab's rows and
     * summary.
     */
    @OnClick({R.id.lay_receive, R.id.lay_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_receive:
                tvReceive.setTextColor(getResources().getColor(R.color.text_black));
                dividerReceive.setVisibility(View.VISIBLE);
                tvSend.setTextColor(getResources().getColor(R.color.text_gray));
                dividerSend.setVisibility(View.GONE);
                recordType = "received";
                adapter.setRecordType(recordType);
                page = 1;
                getPresenter().getRedRecords(page, recordType);
                getPresenter().getRedCount(recordType);
                break;
            case R.id.lay_send:
                tvReceive.setTextColor(getResources().getColor(R.color.text_gray));
                dividerReceive.setVisibility(View.GONE);
                tvSend.setTextColor(getResources().getColor(R.color.text_black));
                dividerSend.setVisibility(View.VISIBLE);
                recordType = "send";
                adapter.setRecordType(recordType);
                page = 1;
                getPresenter().getRedRecords(page, recordType);
                getPresenter().getRedCount(recordType);
                break;
        }
    }

}
