/*
 * Lets the user pick members of the group named by the "groupId" extra and submit their user ids
 * through ProhibitRedPresenter. initWidget first wires the list, the letter side bar, the check
 * listener and the search box, and then asks the presenter for the members. The presenter calls
 * back loadMembers, which turns each member into a ContactsEntity with search keys and an index
 * letter, sorts the entries and shows them. Checked ids collect in selectedIds, and the confirm
 * button sends them. The search filter and the side bar both work on the adapter's current data,
 * so a position refers to a row as it is shown.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.im.R;
import com.team.im.contract.GroupMembersView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.UserMark;
import com.team.im.presenter.ProhibitRedPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ProhibitRedActivity extends BaseActivity<ProhibitRedPresenter> implements GroupMembersView {

    public static final int defaultFlag = 0;

    /**
     * Side bar entries are A to Z and then "#", which is the letter loadMembers gives to members
     * who have neither a remark nor a nickname.
     */
    private final static String[] indexLetters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q", "R","S","T","U","V","W","X","Y","Z","#"};
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;

    private ChoiceUserAdapter adapter;
    /**
     * Holds the full member list built by loadMembers. A search filters into new lists and leaves
     * this one whole, so clearing the search box shows it again.
     */
    private List<ContactsEntity> contacts = new ArrayList<>();
    /**
     * Holds the user ids of the checked members, as strings. Its size drives the confirm label,
     * and an empty list blocks submission.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Read from the "groupId" extra and set to 0 when the extra is absent. Both the member load
     * and the submit call use it.
     */
    private long groupId;

    @Override
    public int getResId() {
        return R.layout.activity_prohibit_red;
    }

    @Override
    public void closePage() {
        this.finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return new ProhibitRedPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initWidget() {
        super.initWidget();

        groupId = getIntent().getLongExtra("groupId", 0);

        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setCheckable(true);
        wavesidebar.setIndexItems(indexLetters);
        // Scrolls the first row whose index letter equals the tapped letter to the top; if no
        // shown row has that letter, the list stays where it is. Rows are searched in the
        // adapter's current data, so during a search only the filtered rows can match.
        wavesidebar.setOnSelectIndexItemListener(s -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(s)) {
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        getPresenter().loadGroupMembers(groupId);
        // i is a position in the adapter's current list. The check state is stored on the entity
        // itself, so it survives filtering, because filtered lists hold the same objects.
        // Unchecking removes the first matching id string from selectedIds.
        adapter.setOnCheckedChangeListener((i, isCheck) -> {
            adapter.getData().get(i).isCheck = isCheck;
            if (isCheck) {
                selectedIds.add(adapter.getData().get(i).friendUserId + "");
            } else {
                selectedIds.remove(adapter.getData().get(i).friendUserId + "");
            }
            // The label is built from "确定(", the count and ")", so three checked members read
            // 确定(3).
            sure.setText(TextHelper.newBuilder("确定(").append(selectedIds.size()).append(")").toString());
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
                List<ContactsEntity> friendEntities;
                // Empty input restores the full list. Any other input builds a fresh list from
                // contacts on every change.
                if (s.length() > 0) {
                    friendEntities = new ArrayList<>();
                    for (int i = 0; i < contacts.size(); i++) {
                        // A single character is matched against searchOneKey, unless
                        // TextHelper.useFullKey says otherwise for this box; longer input is
                        // matched against searchKey. Both keys are lowercased before matching, and
                        // members whose chosen key is empty are left out of the results.
                        if (s.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                                String key = contacts.get(i).searchOneKey.toLowerCase();
                                if (TextHelper.matchesInput(search, key)) {
                                    friendEntities.add(contacts.get(i));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                                String key = contacts.get(i).searchKey.toLowerCase();
                                if (TextHelper.matchesInput(search, key)) {
                                    friendEntities.add(contacts.get(i));
                                }
                            }
                        }

                    }
                    adapter.setNewData(friendEntities);
                } else {
                    adapter.setNewData(contacts);
                }
            }
        });
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // With nothing checked, a toast asks the user to choose members and no request is sent.
        if (selectedIds.size() <= 0) {
            toast("请选择成员");
            return;
        }
        getPresenter().submitProhibitMembers(groupId, selectedIds);
    }

    @Override
    public void loadMembers(List<GroupDetailsEntity.MembersBean> members) {
        // Cleared first, so a repeated load replaces the list instead of adding to it.
        contacts.clear();
        for (GroupDetailsEntity.MembersBean member : members) {
            ContactsEntity contactsEntity = new ContactsEntity();
            contactsEntity.friendNickName = member.nickName;
            contactsEntity.friendHead = member.headImg;
            // Long.parseLong throws NumberFormatException if a member's userId is not numeric, and
            // that stops the whole load.
            contactsEntity.friendUserId = Long.parseLong(member.userId);
            // The current user's remarks are scanned for this member. If several match, the last
            // non-empty one becomes friendName.
            List<UserMark> list = AppDataHolder.UserSession.getInstance().getUserMarks();
            if (list != null && list.size() > 0) {
                for (UserMark userMark : list) {
                    if (userMark.userId == Long.parseLong(member.userId)) {
                        if (!TextUtils.isEmpty(userMark.mark)) {
                            contactsEntity.friendName = userMark.mark;
                        }
                    }
                }
            }
            // Keys are built from the nickname first and then from the remark. Each builder starts
            // with the key the previous step left, so the member can be found by either name or by
            // the value CommonUtils.pinyinInitials gives for it.
            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendNickName, new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendNickName).append(CommonUtils.pinyinInitials(contactsEntity.friendNickName)));
                contactsEntity.searchOneKey = TextHelper.buildSearchOneKey(contactsEntity.friendNickName, new StringBuilder().append(contactsEntity.searchOneKey));
            }
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.searchKey = TextHelper.buildSearchKey(contactsEntity.friendName, new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendName).append(CommonUtils.pinyinInitials(contactsEntity.friendName)));
                contactsEntity.searchOneKey = TextHelper.buildSearchOneKey(contactsEntity.friendName, new StringBuilder().append(contactsEntity.searchOneKey));
            }
            // The index letter comes from the remark first, then the nickname, and is "#" when
            // both are empty. The side bar matches rows on this value.
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }
            contacts.add(contactsEntity);
        }

        // entries indexed under "#" go after the letters
        Collections.sort(contacts, ProhibitRedPinyinComparator.INSTANCE);
        // The list is shown unfiltered. Text still in the search box is not applied again until it
        // next changes.
        adapter.setNewData(contacts);
    }
}
