/*
 * Lets the user pick one contact from a searchable, alphabetised list and turns that pick into a
 * card message. The presenter loads contacts and calls back showContacts, which fills each
 * contact's search keys and index letter, sorts the list and keeps it in contacts as the
 * unfiltered source for the search box. A tap builds the card. With a Contacts extra, that contact
 * becomes the card and the tapped contact becomes the recipient: send stores the message and the
 * chat opens. Without the extra, the tapped contact becomes the card and the message is posted on
 * the EventBus.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.im.R;
import com.google.gson.Gson;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.ChoiceCardView;
import com.team.im.util.SessionManager;
import com.team.im.util.AppDataHolder.UserSession;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.manager.ImClient;
import com.team.im.presenter.ChoiceCardPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class ChoiceCardActivity
        extends
        BaseActivity<ChoiceCardPresenter> implements ChoiceCardView {
    /**
     * Side bar labels. Picking a label scrolls to the first row whose pinyin equals it, and a
     * label with no matching row does nothing.
     */
    private static final String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.side_bar)
    WaveSideBar wavesidebar;
    /**
     * Full sorted list from the last showContacts call. Search filters from it, and an empty query
     * restores it. It stays empty until the presenter answers.
     */
    private List<ContactsEntity> contacts = new ArrayList<>();
    private ChoiceUserAdapter adapter;
    /**
     * Contact from the Contacts intent extra, or null when none was passed. Whether it is null
     * decides what the card shows and where the message goes.
     */
    private ContactsEntity contact;
    /**
     * Session type used to find or create the one-to-one session with the tapped recipient.
     */
    public static final int defaultType = 0;


    /**
     * Nickname keys are built first and friendName keys are appended after them, because each
     * build starts from the current key. The index letter prefers friendName, then nickname, then
     * '#'. The list is sorted in place and kept as contacts.
     */
    @Override
    public void showContacts(List<ContactsEntity> list) {
        for (int j = 0; j < list.size(); j++) {
            if (!TextUtils.isEmpty(list.get(j).friendNickName)) {
                // The key grows by concatenation of the old key, the name and its pinyin initials.
                // If searchKey is null, StringBuilder appends the text "null".
                list.get(j).searchKey = TextHelper.buildSearchKey(list.get(j).friendNickName,
                        new StringBuilder().append(list.get(j).searchKey).append(list.get(j).friendNickName)
                                .append(CommonUtils.pinyinInitials(list.get(j).friendNickName)));
                list.get(j).searchOneKey = TextHelper.buildSearchOneKey(list.get(j).friendNickName,
                        new StringBuilder().append(list.get(j).searchOneKey));
            }
            if (!TextUtils.isEmpty(list.get(j).friendName)) {
                list.get(j).searchKey = TextHelper.buildSearchKey(list.get(j).friendName,
                        new StringBuilder().append(list.get(j).searchKey).append(list.get(j).friendName)
                                .append(CommonUtils.pinyinInitials(list.get(j).friendName)));
                list.get(j).searchOneKey = TextHelper.buildSearchOneKey(list.get(j).friendName,
                        new StringBuilder().append(list.get(j).searchOneKey));
            }
            // Example: an empty friendName with a set nickname takes its letter from the nickname.
            // With both empty the row gets '#', which the side bar also lists.
            if (!TextUtils.isEmpty(list.get(j).friendName)) {
                list.get(j).pinyin = CommonUtils.indexLetter(list.get(j).friendName);
            } else if (!TextUtils.isEmpty(list.get(j).friendNickName)) {
                list.get(j).pinyin = CommonUtils.indexLetter(list.get(j).friendNickName);
            } else {
                list.get(j).pinyin = "#";
            }

        }
        // 按拼音首字母对列表数据排序, "#" last as on the side bar
        Collections.sort(list, ChoiceUserPinyinComparator.INSTANCE);

        // The whole sorted list is kept so that search can filter it and an emptied box can bring
        // it back.
        contacts = list;
        adapter.setNewData(list);
    }

    /**
     * Sends msg into the session as a new message of the user: fills its sender and session
     * fields, stores it, refreshes the session's preview and time, and hands it to the IM client.
     */
    static void send(MessageInfo msg, SessionInfo sessionInfo) {
        UserEntity userEntity = UserSession.getInstance().getUser();
        msg.sessionId = sessionInfo.id;
        msg.header = userEntity.headImg;
        // Removing the dashes from a random UUID leaves a 32-character hex id.
        msg.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        msg.nickname = userEntity.nickName;
        msg.sendState = 0;
        msg.time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // time and sendTime read the clock separately, so they can differ by a few milliseconds.
        msg.sendTime = System.currentTimeMillis();
        // Throws NumberFormatException if the user id is not a decimal number.
        msg.fromId = Long.parseLong(userEntity.id);
        msg.toId = sessionInfo.toId;
        msg.userId = userEntity.id;
        // sessionType 1 maps to type 1. Every other session type, including defaultType, maps to
        // 0.
        msg.type = sessionInfo.sessionType == 1 ? 1 : 0;
        // The message is stored and the session preview is saved before sendMessage runs, so both
        // local records exist even if sending then fails.
        SessionManager.saveMessage(msg);
        sessionInfo.latelyMessage = new Gson().toJson(msg);
        sessionInfo.latelyTime = System.currentTimeMillis();
        SessionManager.saveSession(sessionInfo);

        ImClient.getInstance().sendMessage(msg);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChoiceCardPresenter(this);
    }

    /**
     * The adapter is created before loadContacts is called, because showContacts writes straight
     * into the adapter.
     */
    @Override
    public void loadData() {
        super.loadData();

        // Returns null when the extra is absent, which sends the tap handler down the EventBus
        // path.
        contact = (ContactsEntity) getIntent().getSerializableExtra("Contacts");

        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setCheckable(false);

        wavesidebar.setIndexItems(indexLetters);
        // The list is sorted by pinyin, so the first match starts that letter's block. The scan
        // reads adapter data, so during a search it jumps within the filtered rows.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int j = 0; j < adapter.getData().size(); j++) {
                if (adapter.getData().get(j).pinyin.equals(index)) {
                    // Fails with a NullPointerException if no layout manager is set. The cast
                    // relies on the LinearLayoutManager set above.
                    Objects.requireNonNull(groupList.getLayoutManager());
                    ((LinearLayoutManager) groupList.getLayoutManager())
                            .scrollToPositionWithOffset(j, 0);
                    break;
                }
            }
        });

        getPresenter().loadContacts();

        // position indexes adapter.getData(), which holds the filtered list while a search is
        // active, so it picks the row the user saw.
        adapter.setOnCheckedChangeListener((position, isChecked) -> {
            MessageInfo msg = new MessageInfo();
            msg.messageType = 6;
            MessageInfo.CardBean cardBean = new MessageInfo.CardBean();
            if(contact == null){
                cardBean.header = adapter.getData().get(position).friendHead;
                cardBean.nickname = adapter.getData().get(position).friendNickName;
                cardBean.userId = adapter.getData().get(position).friendUserId;
            }else{
                cardBean.header = contact.friendHead;
                cardBean.nickname = contact.friendNickName;
                cardBean.userId = contact.friendUserId;
            }
            msg.card = cardBean;
            // The card travels twice: as the card object and as its JSON in content.
            msg.content = new Gson().toJson(cardBean);
            if (contact != null) {
                // Closes open ChatActivity instances before the chat with the recipient is started
                // below.
                MApplication.finishActivitiesOf(ChatActivity.class);
                // Reuses an existing session with the tapped contact. Only when none is found is a
                // new one built and saved.
                SessionInfo sessionInfo = SessionManager.findSession(adapter.getData().get(position).friendUserId, defaultType);
                if (sessionInfo == null) {
                    sessionInfo = new SessionInfo();
                    sessionInfo.toId = adapter.getData().get(position).friendUserId;
                    sessionInfo.header = adapter.getData().get(position).friendHead;
                    sessionInfo.name = adapter.getData().get(position).friendNickName;
                    sessionInfo.sessionType = defaultType;
                    sessionInfo.latelyTime = System.currentTimeMillis();
                    sessionInfo.latelyMessage = new Gson().toJson(sessionInfo);
                    sessionInfo.userId = UserSession.getInstance().getUser().id;
                    SessionManager.saveSession(sessionInfo);
                }
                send(msg, sessionInfo);

                Intent intent = new Intent(ChoiceCardActivity.this, ChatActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                startActivity(intent);
            } else {
                // Without a target contact the message is only posted here. It is neither stored
                // nor sent.
                EventBus.getDefault().post(msg);
            }
            // Both paths close the picker after a single tap.
            finish();
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: one character typed without useFullKey is matched against searchOneKey.
                // Two or more characters, or useFullKey true, are matched against searchKey.
                // Contacts whose chosen key is empty never match.
                if (s.length() > 0) {
                    List<ContactsEntity> list = new ArrayList<>();
                    for (int i = 0; i < contacts.size(); i++) {
                        if (s.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                                String name = contacts.get(i).searchOneKey.toLowerCase();
                                if (TextHelper.matchesInput(search, name)) {
                                    list.add(contacts.get(i));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                                String name = contacts.get(i).searchKey.toLowerCase();
                                if (TextHelper.matchesInput(search, name)) {
                                    list.add(contacts.get(i));
                                }
                            }
                        }
                    }
                    adapter.setNewData(list);
                } else {
                    // An empty box restores the full list from the last showContacts call.
                    adapter.setNewData(contacts);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_choice_card;
    }
}
