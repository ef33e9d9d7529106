package com.team.im.ui.activity.chat;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.GroupChatView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.GroupChatPresenter;
import com.team.im.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/** The user's groups, by name; pulling down reloads them. */
public class GroupChatActivity extends BaseActivity<GroupChatPresenter> implements GroupChatView {
    private SmartRefreshLayout refresh;

    @Override
    public int getResId() {
        return R.layout.activity_group_chat;
    }

    @Override
    public BasePresenter initPresenter() {
        return new GroupChatPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("群聊");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new GroupChatRefreshListener(this));
        getPresenter().refresh();
    }

    @Override
    public void showGroups(List<GroupDetailsEntity> groups) {
        refresh.finishRefresh();
        List<String> names = new ArrayList<>();
        for (GroupDetailsEntity group : groups) {
            names.add(group.name);
        }
        ((ListView) findViewById(R.id.group_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
