/*
 * Shows the contact list with three fixed entry rows on top, a letter side bar, a search box and
 * pull-to-refresh. The presenter delivers friends to onContactsLoaded. For each friend it builds
 * search keys and an index letter, stores a list of name records as JSON in the user session,
 * sorts, and puts the new-friend, group-chat and customer-service rows in front before handing the
 * list to the adapter. The click handler, the side-bar jump and filterContacts all read that same
 * list, and the click handler depends on those three rows sitting at positions 0, 1 and 2.
 */
package com.team.im.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.contract.ContactsView;
import com.team.im.base.BaseFragment;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserMark;
import com.team.im.presenter.ContactsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.CommonUtils;
import com.team.im.util.SessionManager;
import com.team.im.ui.activity.chat.AddFriendActivity;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.ui.activity.chat.DetailedInfoActivity;
import com.team.im.ui.activity.chat.GroupChatActivity;
import com.team.im.ui.activity.chat.NewFriendActivity;
import com.team.im.ui.adapter.ContactsListAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 联系人
 */
public class ContactsFragment extends BaseFragment<ContactsPresenter> implements ContactsView {

    /**
     * Session type used to look up or create the customer-service session, whose target id is -1.
     */
    public static final int defaultType = 0;
    /**
     * Side-bar labels are 26 letters plus "#". That is the same "#" that onContactsLoaded gives
     * friends with no name, so those friends can still be reached from the bar.
     */
    private static final String[] indexLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.contacts_list)
    RecyclerView contactsList;
    @BindView(R.id.side_bar)
    WaveSideBar wavesidebar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private ContactsListAdapter adapter;
    /**
     * Full list as last loaded, including the three fixed rows; filterContacts searches it and an
     * empty search box restores it. It stays empty until the first load.
     */
    private List<ContactsEntity> contacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onContactsLoaded(List<ContactsEntity> resp, String friendApply) {
        // refresh is null once the views are unbound, so a result that arrives after that only
        // skips this call.
        if (refresh != null) {
            refresh.finishRefresh();
        }

        List<UserMark> sources = new ArrayList<>();
        // resp is changed in place: its entries get keys and letters, it is sorted, and the fixed
        // rows are inserted into it.
        for (ContactsEntity contactsEntity : resp) {
            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                // The search key grows from the current key, the nickname and the nickname's
                // pinyin initials, so a friend can be matched by any of these.
                StringBuilder buildKey = new StringBuilder()
                        .append(contactsEntity.searchKey)
                        .append(contactsEntity.friendNickName)
                        .append(CommonUtils.pinyinInitials(contactsEntity.friendNickName));
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendNickName, buildKey);
                // Set from the nickname first; when a remark name exists, the next block extends
                // this initials key with it.
                contactsEntity.searchOneKey = CommonUtils.pinyinInitials(contactsEntity.friendNickName);
            }

            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                StringBuilder buildKey = new StringBuilder()
                        .append(contactsEntity.searchKey)
                        .append(contactsEntity.friendName)
                        .append(CommonUtils.pinyinInitials(contactsEntity.friendName));
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendName, buildKey);
                // Starts from the nickname initials set above, or from the entry's existing value
                // when there is no nickname.
                StringBuilder buildOneKey = new StringBuilder().append(contactsEntity.searchOneKey);
                contactsEntity.searchOneKey = TextHelper.buildSearchOneKey(contactsEntity.friendName, buildOneKey);
            }

            // The index letter comes from the remark name when present, else from the nickname,
            // else it is "#", which matches the side bar's last label.
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }

            // One record per friend with id, remark, nickname and avatar. The records are built
            // before the fixed rows are added, so those rows are never stored.
            UserMark mark = new UserMark();
            mark.userId = contactsEntity.friendUserId;
            mark.mark = contactsEntity.friendName;
            mark.nickName = contactsEntity.friendNickName;
            mark.header = contactsEntity.friendHead;
            sources.add(mark);

        }

        // Written on every load, so the stored list follows the latest server result.
        AppDataHolder.UserSession.getInstance().saveUserMarks(new Gson().toJson(sources));
        // Sorting comes before the inserts so the fixed rows stay on top instead of being placed
        // by index letter.
        Collections.sort(resp, ContactsPinyinComparator.instance);

        // Each fixed row is inserted at index 0, so the last one inserted ends up first. After
        // these three inserts the order is new friends (0), group chat (1), customer service (2),
        // which is what the click handler expects. Their empty index letter never equals a
        // side-bar label.
        ContactsEntity customer = new ContactsEntity();
        customer.friendNickName = "在线客服";
        customer.pinyin = "";
        resp.add(0, customer);

        ContactsEntity group = new ContactsEntity();
        group.friendNickName = "群聊";
        group.pinyin = "";
        resp.add(0, group);

        ContactsEntity friend = new ContactsEntity();
        friend.friendNickName = "新朋友";
        friend.pinyin = "";
        // The pending friend-request count rides on the first row; filterContacts reads it back
        // from contacts.get(0).
        friend.num = friendApply;
        resp.add(0, friend);

        this.contacts = resp;
        if (adapter != null) {
            adapter.setNewData(resp);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public void initView() {
        contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactsListAdapter();
        contactsList.setAdapter(adapter);
        // Rows are told apart only by position, so the fixed-row order built in onContactsLoaded
        // and filterContacts must stay in step with these branches.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (i == 0) {
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
            } else if (i == 1) {
                startActivity(new Intent(getActivity(), GroupChatActivity.class));
            } else if (i == 2) {

                // Reuses the stored customer-service session if one exists. Otherwise it creates
                // one for the current user with target id -1 and saves it before opening the chat,
                // so later taps find it.
                SessionInfo info = SessionManager.findSession(-1, defaultType);
                if (info == null) {
                    info = new SessionInfo();
                    info.toId = -1;
                    info.header = "";
                    info.name = "在线客服";
                    info.sessionType = defaultType;
                    info.latelyTime = System.currentTimeMillis();
                    info.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                    SessionManager.saveSession(info);
                }

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("sessionInfo", info);
                startActivity(intent);

            } else {
                Intent intent = new Intent(getActivity(), DetailedInfoActivity.class);
                // Any position from 3 on is a friend; its user id is passed under the extra key
                // "firendId".
                intent.putExtra("firendId", adapter.getData().get(i).friendUserId);
                startActivity(intent);
            }
        });
        wavesidebar.setIndexItems(indexLetters);
        // Scrolls so the first row whose index letter equals the chosen label sits at the top;
        // because the list is sorted by letter, this is the start of that group. If no row has
        // that letter, nothing moves.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(contactsList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text reruns the filter on every edit; clearing the box puts the
                // full loaded list back without a reload.
                if (editable.length() > 0) {
                    filterContacts();
                } else {
                    adapter.setNewData(contacts);
                }
            }
        });

        // The list is loaded as a whole, so only pull-to-refresh is offered.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new ContactsRefreshListener(this));
        // Shown by the adapter when it has no rows. That happens only while contacts is still
        // empty, since onContactsLoaded and filterContacts always add the three fixed rows.
        View header = getLayoutInflater().inflate(R.layout.view_empty, null);
        ((ImageView) TextHelper.findSubView(-1, -1, header, R.id.iv_no_data)).setBackgroundResource(R.mipmap.data_no_friend);
        ((TextView) header.findViewById(R.id.tv_no_data)).setText("暂无好友");
        adapter.setEmptyView(header);
    }

    /**
     * Filters the contacts by the search text; a single typed character is matched against the initials key.
     */
    private void filterContacts() {
        // Scans contacts rather than the adapter's current data, so each keystroke filters the
        // full list afresh instead of narrowing the previous result.
        List<ContactsEntity> result = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            // With exactly one character, and unless TextHelper.useFullKey returns true, only the
            // initials key is tried; an entry without one is left out rather than checked against
            // the full key. Keys are lower-cased before TextHelper.matchesInput compares them.
            if (search.getText().length() == 1 && !TextHelper.useFullKey(search)) {
                if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                    String key = contacts.get(i).searchOneKey.toLowerCase();
                    if (TextHelper.matchesInput(search, key)) {
                        result.add(contacts.get(i));
                    }
                }
            } else if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                String key = contacts.get(i).searchKey.toLowerCase();
                if (TextHelper.matchesInput(search, key)) {
                    result.add(contacts.get(i));
                }
            }
        }

        // The fixed rows are rebuilt in the same order as in onContactsLoaded so the
        // position-based click handler still works. The friend-request count is the loaded one.
        ContactsEntity customer = new ContactsEntity();
        customer.friendNickName = "在线客服";
        customer.pinyin = "";
        result.add(0, customer);

        ContactsEntity group = new ContactsEntity();
        group.friendNickName = "群聊";
        group.pinyin = "";
        result.add(0, group);

        ContactsEntity friend = new ContactsEntity();
        friend.friendNickName = "新朋友";
        friend.pinyin = "";
        // contacts.get(0) is the new-friend row built in onContactsLoaded, so this carries over
        // friendApply. Before any load contacts is empty and the count falls back to "0".
        friend.num = contacts.isEmpty() ? "0" : contacts.get(0).num;
        result.add(0, friend);

        adapter.setNewData(result);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onContactsLoaded replaces the adapter data with the full list, so the reload is skipped
        // while the search box has text, to keep the filtered results on screen.
        if (TextHelper.isEmpty(search)) {
            getPresenter().reloadContacts();
        }
    }

    /**
     * The add button opens the add-friend screen.
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), AddFriendActivity.class));
    }
}
