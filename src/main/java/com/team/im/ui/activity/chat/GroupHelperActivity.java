/*
 * Shows a group's helpers as two lists: a five-column grid of those already added and a vertical
 * list of all of them. From either list the user can open a helper's details, and from the full
 * list they can add a helper. initWidget reads the group id and wires both adapters. onResume asks
 * the presenter for the helpers, and showGroupHelpers fills both lists with the result. Adding
 * goes through a disclaimer dialog to the presenter, and onAddSuccess reloads the helpers.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.GroupHelperView;
import com.team.im.entity.GroupHelperEntity;
import com.team.im.presenter.GroupHelperPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.GroupHelperAdapter;
import com.team.im.ui.adapter.GroupHelperAddAdapter;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupHelperActivity extends BaseActivity<GroupHelperPresenter> implements GroupHelperView {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.add_list)
    RecyclerView addList;
    @BindView(R.id.all_list)
    RecyclerView allList;
    /**
     * Read once from the "groupId" extra, 0 if the extra is absent, and passed unchanged to every
     * presenter call and details screen.
     */
    private long groupId;
    private GroupHelperAdapter allAdapter;
    private GroupHelperAddAdapter addAdapter;
    /**
     * Reused across loads and cleared at the start of each showGroupHelpers call, so helpers from
     * an earlier response are not counted twice.
     */
    private List<GroupHelperEntity> addedHelpers = new ArrayList<>();


    @SuppressLint("SetTextI18n")
    @Override
    public void showGroupHelpers(List<GroupHelperEntity> list) {
        addedHelpers.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isAdd) {
                addedHelpers.add(list.get(i));
            }
        }
        addAdapter.setNewData(addedHelpers);
        tvAdd.setText(TextHelper.newBuilder("已添加").append(addedHelpers.size()).append("/5").toString());
        allAdapter.setNewData(list);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_helper;
    }

    @Override
    public BasePresenter initPresenter() {
        return new GroupHelperPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        addList.setLayoutManager(new GridLayoutManager(this, 5));
        addAdapter = new GroupHelperAddAdapter();
        addList.setAdapter(addAdapter);
        addAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GroupHelperDetailsActivity.class);
            intent.putExtra("groupId", groupId);
            // The position indexes the list last passed to addAdapter.setNewData, so the id read here
            // belongs to the tapped cell.
            intent.putExtra("aideId", addAdapter.getData().get(position).id);
            startActivity(intent);
        });
        allList.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new GroupHelperAdapter();
        allList.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GroupHelperDetailsActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("aideId", allAdapter.getData().get(position).id);
            startActivity(intent);
        });
        // Only rows whose helper is not yet added react, and the add request is sent only after
        // the user confirms the disclaimer.
        allAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击了添加
            if (!allAdapter.getData().get(position).isAdd) {
                TipDialog dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(() -> {
                    getPresenter().addHelper(groupId, allAdapter.getData().get(position).id);
                });
                dialog.show("免责声明",
                        "通过群助手发出的消息均视为群主发出，请在使用中遵守《用户服务协议》并妥善保管群助手令牌Token，如违规使用平台有权关闭群助手功能。",
                        "取消", "同意并继续");
            }
        });

        // The grid's empty view has its image background cleared and its tip text replaced;
        // addAdapter shows it when it holds no helpers.
        View v = getLayoutInflater().inflate(R.layout.view_empty, null);
        ImageView imgEmpty = (ImageView) TextHelper.findSubView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, v, R.id.img);
        imgEmpty.setBackgroundResource(0);
        TextView txtEmpty = v.findViewById(R.id.tip);
        txtEmpty.setText("未添加任何助手");
        addAdapter.setEmptyView(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, rather than once in initWidget, refreshes the lists each time the screen
        // returns, for instance after a helper is added or removed on the details screen.
        getPresenter().loadHelpers(groupId);
    }

    @Override
    public void onAddSuccess() {
        toast("群助手添加成功");
        getPresenter().loadHelpers(groupId);
    }
}
