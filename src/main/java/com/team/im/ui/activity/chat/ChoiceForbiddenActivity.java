/*
 * Shows a group's members as a searchable, alphabetised list and mutes the one the user taps. The
 * presenter loads members for the groupId extra and calls back showMembers. That method converts
 * each member to a ContactsEntity, takes friendName from the session's user marks, builds search
 * keys and an index letter, and sorts the list. A tap saves the member id and opens
 * SettingForbiddenActivity. When it returns RESULT_OK, its time extra goes to muteMember, and
 * onMuteSuccess then toasts and closes the screen.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

import android.annotation.SuppressLint;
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
import com.team.im.base.BaseActivity;
import com.team.im.contract.ChoiceForbiddenView;
import com.team.im.util.AppDataHolder.UserSession;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.UserMark;
import com.team.im.presenter.ChoiceForbiddenPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ChoiceForbiddenActivity
        extends
        BaseActivity<ChoiceForbiddenPresenter> implements ChoiceForbiddenView {
    private static final String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.side_bar)
    WaveSideBar wavesidebar;
    /**
     * Read from the intent, and 0 when the extra is absent. It is passed unchanged to loadMembers
     * and muteMember.
     */
    private long groupId;
    private List<ContactsEntity> contacts = new ArrayList<>();
    private ChoiceUserAdapter adapter;
    /**
     * Id of the last tapped member, as a string. It is set before the time picker starts and read
     * when the picker's result arrives.
     */
    private String selectedUserId;
    public static final int defaultType = 0;

    /**
     * Called by the presenter after muteMember succeeds.
     */
    @Override
    public void onMuteSuccess() {
        toast("禁言成功");
        finish();
    }

    @Override
    public void showMembers(List<GroupDetailsEntity.MembersBean> list) {
        // Clears and refills the same list object, so the adapter data and the search source stay
        // one instance.
        contacts.clear();
        for (GroupDetailsEntity.MembersBean membersBean : list) {
            ContactsEntity contactsEntity = new ContactsEntity();
            contactsEntity.friendNickName = membersBean.nickName;
            contactsEntity.friendHead = membersBean.headImg;
            // Long.parseLong throws on a non-numeric id. The id is parsed again for each mark
            // compared below.
            contactsEntity.friendUserId = Long.parseLong(membersBean.userId);
            // Marks are fetched for each member. If several marks share the member's id, the last
            // non-empty one becomes friendName.
            List<UserMark> marks = UserSession.getInstance().getUserMarks();
            if (marks != null && marks.size() > 0) {
                for (UserMark mark : marks) {
                    if (mark.userId == Long.parseLong(membersBean.userId)) {
                        if (!TextUtils.isEmpty(mark.mark)) {
                            contactsEntity.friendName = mark.mark;
                        }
                    }
                }
            }
            // Same key order as the card picker: nickname keys first, then mark keys appended
            // after them.
            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendNickName,
                        new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendNickName)
                                .append(CommonUtils.pinyinInitials(contactsEntity.friendNickName)));
                contactsEntity.searchOneKey = TextHelper.buildSearchOneKey(contactsEntity.friendNickName,
                        new StringBuilder().append(contactsEntity.searchOneKey));
            }
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendName,
                        new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendName)
                                .append(CommonUtils.pinyinInitials(contactsEntity.friendName)));
                contactsEntity.searchOneKey = TextHelper.buildSearchOneKey(contactsEntity.friendName,
                        new StringBuilder().append(contactsEntity.searchOneKey));
            }
            // The index letter comes from the mark if one is set, else from the nickname, else it
            // is '#'.
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }
            contacts.add(contactsEntity);
        }
        // 按拼音首字母对列表数据排序
        Collections.sort(contacts, ChoiceUserPinyinComparator.INSTANCE);
        adapter.setNewData(contacts);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChoiceForbiddenPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);

        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setCheckable(false);

        wavesidebar.setIndexItems(indexLetters);
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int j = 0; j < adapter.getData().size(); j++) {
                if (adapter.getData().get(j).pinyin.equals(index)) {
                    Objects.requireNonNull(groupList.getLayoutManager());
                    ((LinearLayoutManager) groupList.getLayoutManager())
                            .scrollToPositionWithOffset(j, 0);
                    break;
                }
            }
        });

        // The adapter and side bar are set up first, because showMembers writes straight into the
        // adapter.
        getPresenter().loadMembers(groupId);

        adapter.setOnCheckedChangeListener((position, isChecked) -> {
            // Only records the member here. The mute waits for the time picker's result under
            // request code 16.
            selectedUserId = TextHelper.appendAndBuild(new StringBuilder(), adapter.getData().get(position).friendUserId, "");
            startActivityForResult(new Intent(ChoiceForbiddenActivity.this, SettingForbiddenActivity.class), 16);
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
                // Same filter as the card picker: one character without useFullKey checks
                // searchOneKey, otherwise searchKey is checked.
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
                    // An empty box restores the full member list.
                    adapter.setNewData(contacts);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled picker mutes nobody.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // The duration falls back to 0 when the picker returns no time extra.
            int time = data.getIntExtra("time", 0);
            // selectedUserId still holds the member tapped before the picker opened.
            getPresenter().muteMember(groupId, selectedUserId, time);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_choice_forbidden;
    }
}
