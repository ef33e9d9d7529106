/*
 * Lists the user's groups by name and opens a group's chat on tap. initWidget wires the
 * pull-to-refresh listener and the row click, then asks GroupChatPresenter to load the groups. The
 * presenter answers through showGroups, which stores the list and rebuilds the adapter from it.
 * openChat looks for a local session of type 1 for the group, saves a new one if there is none,
 * and passes that session to ChatActivity.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.GroupChatView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.GroupChatPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

/** The user's groups, by name; pulling down reloads them, a tap opens the group's chat. */
public class GroupChatActivity extends BaseActivity<GroupChatPresenter> implements GroupChatView {
    private SmartRefreshLayout refresh;
    /**
     * The list last handed to showGroups; a row's position in the list view indexes straight into
     * it.
     */
    private List<GroupDetailsEntity> groups;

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
        // Pull-down reloads go through this listener, while the first load below is started
        // directly.
        refresh.setOnRefreshListener(new GroupChatRefreshListener(this));
        ((ListView) findViewById(R.id.group_list)).setOnItemClickListener((parent, view, position, id) -> openChat(groups.get(position)));
        // Loads the groups once without any pull gesture; the result still arrives in showGroups.
        getPresenter().refresh();
    }

    @Override
    public void showGroups(List<GroupDetailsEntity> groups) {
        // Stops the refresh indicator whether the load came from a pull or from initWidget.
        refresh.finishRefresh();
        this.groups = groups;
        // Names are added in the same order as the groups, so list row N is groups.get(N).
        List<String> names = new ArrayList<>();
        for (GroupDetailsEntity group : groups) {
            names.add(group.name);
        }
        ((ListView) findViewById(R.id.group_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Opens the group's chat on its local session, made here the first time. */
    private void openChat(GroupDetailsEntity group) {
        // The lookup uses type 1, the same type written on a new session below, so later taps
        // reuse the saved session.
        SessionInfo session = SessionManager.findSession(group.id, 1);
        if (session == null) {
            session = new SessionInfo();
            session.toId = group.id;
            session.header = group.groupHeadImg;
            session.name = group.name;
            session.sessionType = 1;
            session.userId = AppDataHolder.UserSession.getInstance().getUser().id;
            // The time in milliseconds marks the new session as just used.
            session.latelyTime = System.currentTimeMillis();
            SessionManager.saveSession(session);
        }
        startActivity(new Intent(this, ChatActivity.class).putExtra("sessionInfo", session));
    }
}
