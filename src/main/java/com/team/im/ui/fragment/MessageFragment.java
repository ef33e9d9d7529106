/*
 * Shows the logged-in user's chat sessions in a pull-to-refresh list, with pinned sessions placed
 * first. loadSessions is the single reload path: it rebuilds both session lists from
 * SessionManager, posts the unread total through EventBus, stores missing do-not-disturb records,
 * and drops sessions whose latest message is a notice of type 8 or 13. It runs on initView,
 * onResume, each RefreshSessionEvent or NewMessageEvent, a visible hint, and a pin toggle. The
 * swipe menu either toggles pinning or deletes a session. EventBus registration happens in
 * initView and is undone in onDestroy.
 */
package com.team.im.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.im.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.base.BaseFragment;
import com.team.im.util.AppDataHolder;
import com.team.im.util.SessionManager;
import com.team.im.entity.DisturbInfo;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.event.NewMessageEvent;
import com.team.im.event.RefreshSessionEvent;
import com.team.im.event.UnreadCountEvent;
import com.team.im.ui.activity.chat.ChatSearchActivity;
import com.team.im.ui.adapter.MessageListAdapter;
import com.team.im.ui.widget.MessageAddPopWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.message_list)
    RecyclerView messageList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MessageListAdapter messageAdapter;
    /**
     * List shown by the adapter; after loadSessions it holds the pinned sessions followed by the
     * unpinned ones.
     */
    private List<SessionInfo> sessions = new ArrayList<>();

    /**
     * Sessions with a nonzero overheadTime; it is kept between loads so a swipe delete can adjust
     * it.
     */
    private List<SessionInfo> topSessions = new ArrayList<>();

    /**
     * Set by initView; setUserVisibleHint can arrive before the views are bound and checks this
     * first.
     */
    private boolean initialized = false;
    /**
     * Sum of unReadNum over sessions that are not muted, recomputed on every load.
     */
    private int unreadCount = 0 ;//未读消息数量

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        initialized = true;
        // EventBus rejects a second register of the same subscriber, so initView must run only
        // once before the unregister in onDestroy.
        EventBus.getDefault().register(this);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageListAdapter();
        messageList.setAdapter(messageAdapter);
        messageAdapter.setOnSwipeMenuClickListener(new MessageSwipeMenuListener(this));

        messageAdapter.setOnItemClickListener(new MessageItemClickListener(MessageFragment.this));
        // Only pull-down refresh is used; sessions are read from the local store all at once, with
        // no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new MessageRefreshListener(MessageFragment.this));
        // Shown by the adapter whenever the session list is empty, for example when no user is
        // logged in.
        View empty = getLayoutInflater().inflate(R.layout.view_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) empty.findViewById(R.id.img)).setBackgroundResource(R.mipmap.empty15);
        ((TextView) empty.findViewById(R.id.tip)).setText("暂无数据");
        messageAdapter.setEmptyView(empty);
        loadSessions();
    }

    /**
     * java.util.Objects, used by requireNonNull below, exists only from API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.add, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                MessageAddPopWindow messageAddPopWindow = new MessageAddPopWindow(getActivity());
                // requireNonNull throws if the fragment is no longer attached to an activity.
                messageAddPopWindow.show(view, Objects.requireNonNull(getActivity()).getWindow());
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), ChatSearchActivity.class));
                break;

        }
    }

    /**
     * refresh chat list
     */
    @Override
    public void loadSessions() {
        // Both lists and the counter are cleared first, so repeated calls do not duplicate entries
        // or add to an old total.
        sessions.clear();
        topSessions.clear();
        unreadCount=0;
        // Without a logged-in user, both lists stay empty and a total of 0 is posted.
        if (AppDataHolder.UserSession.getInstance().getUser() != null) {
            List<SessionInfo> sessionList = SessionManager.querySessions(AppDataHolder.UserSession.getInstance().getUser().id);
            for (int i = 0; i < sessionList.size(); i++) {
                //不免打扰，统计红点未读消息数量
                if (!sessionList.get(i).undisturb){
                    // Example: sessions with 3 unread (not muted) and 5 unread (muted) give
                    // unreadCount 3.
                    unreadCount += sessionList.get(i).unReadNum;
                }
                // An overheadTime of 0 means unpinned; any other value, which is the pin time set
                // in onSwipeMenuClick, puts the session in topSessions. Each list keeps the query
                // order.
                if (sessionList.get(i).overheadTime == 0) {
                    sessions.add(sessionList.get(i));
                } else {
                    topSessions.add(sessionList.get(i));
                }
            }
        }
        //未读消息数量更新
        EventBus.getDefault().post(new UnreadCountEvent(true,unreadCount));
        // Pinned sessions go to the front: unpinned [A, B] and pinned [C] become [C, A, B].
        sessions.addAll(0, topSessions);
        messageAdapter.setNewData(sessions);
        messageAdapter.notifyDataSetChanged();
        // An Iterator is used so it.remove() can drop entries during the loop without a
        // ConcurrentModificationException.
        Iterator<SessionInfo> it = sessions.iterator();
        while (it.hasNext()){
            SessionInfo info = it.next();
            // Sessions with no latest message skip both the do-not-disturb sync and the notice
            // check.
            if (!TextUtils.isEmpty(info.latelyMessage)) {
                // latelyMessage holds a MessageInfo as JSON.
                MessageInfo bean = new Gson().fromJson(info.latelyMessage, MessageInfo.class);
                //刷新免打扰状态
                if (info.undisturb || info.undisturbRemind) {
                    // A DisturbInfo is only created when none exists for this toId and
                    // sessionType; existing records are left as they are.
                    if (SessionManager.queryDisturb(info.toId, info.sessionType) == null) {
                        DisturbInfo disturbInfo = new DisturbInfo();
                        disturbInfo.sessionType = info.sessionType;
                        disturbInfo.toId = info.toId;
                        disturbInfo.userId = info.userId;
                        disturbInfo.undisturb = info.undisturb;
                        disturbInfo.undisturbRemind = info.undisturbRemind;
                        SessionManager.save(disturbInfo);
                    }
                }
                //通知类型为8或13时移除会话
                if (bean != null && bean.messageType == 9) {
                    // For messageType 9, content is itself JSON for a NoticeBean, parsed here into
                    // bean.notice.
                    bean.notice = new Gson().fromJson(bean.content, MessageInfo.NoticeBean.class);
                    if (bean.notice != null) {
                        if (bean.notice.noticeType == 8 || bean.notice.noticeType == 13) {
                            // Posts the removed session's unread count, or 0 if it is muted, so
                            // that an unread count held elsewhere can be lowered.
                            EventBus.getDefault().post(new UnreadCountEvent(info.undisturb ? 0 : info.unReadNum));
                            SessionManager.deleteSession(info.id);
                            HashSet<String> tags = new HashSet<>();
                            // The push tag is the toId as a string, for example toId 42 gives
                            // "42"; 1 is the sequence number passed to JPush.
                            tags.add("" + info.toId);
                            JPushInterface.deleteTags(Objects.requireNonNull(getActivity()), 1, tags);
                            // Removes the session only from the in-memory list; topSessions is not
                            // touched.
                            it.remove();
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // Ends the pull-to-refresh animation when the load came from a pull.
        refresh.finishRefresh();
    }

    /**
     * pos is the row's index in sessions, which is also the index in topSessions while pos falls
     * inside the pinned block.
     */
    public void onSwipeMenuClick(SessionInfo sessionInfo, int pos, View view) {
        switch (view.getId()) {
            case R.id.top:
                // Toggles pinning: a pinned session gets 0, an unpinned one gets the current time.
                // The full reload then re-sorts the list.
                if (sessionInfo.overheadTime > 0) {
                    sessionInfo.overheadTime = 0;
                } else {
                    sessionInfo.overheadTime = System.currentTimeMillis();
                }
                SessionManager.saveSession(sessionInfo);
                loadSessions();
                break;
            case R.id.delete:
                // A negative position, such as -1 for a row without a position, only shows a toast
                // and changes nothing.
                if (pos < 0) {
                    showToast("数据异常");
                } else {
                    if (!sessionInfo.undisturb) {//如果是免打扰消息，不能操作全局未读消息
                        EventBus.getDefault().post(new UnreadCountEvent(sessionInfo.unReadNum));
                    }
                    // Both the session record and its stored messages are deleted.
                    SessionManager.deleteSession(sessionInfo.id);
                    SessionManager.deleteMessages(sessionInfo.id);
                    // Pinned sessions fill the first topSessions.size() slots of sessions, so a
                    // pos in that range also indexes topSessions. Example: with two pinned
                    // sessions, pos 1 removes topSessions[1] and sessions[1].
                    if (topSessions.size() > 0 && pos <= topSessions.size() - 1) {
                        topSessions.remove(pos);
                    }
                    sessions.remove(pos);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers run on the main thread, because loadSessions updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(RefreshSessionEvent event) {
        loadSessions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(NewMessageEvent event) {
        loadSessions();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSessions();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before initView has bound the views, so nothing is loaded until then.
        if (!initialized) {
            return;
        }
        if (isVisibleToUser) {
            loadSessions();
        }
    }
}
