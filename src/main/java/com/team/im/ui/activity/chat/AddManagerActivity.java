/*
 * Lets a user choose group members to make managers. initWidget reads the group id, the current
 * manager count and the limit from the intent, and sets up a checkable list with a letter side
 * bar. It then asks the presenter for the members. showMembers turns each member into a
 * ContactsEntity with search keys and an index letter, sorts them with PinyinComparator and shows
 * them. Check changes keep selectedIds within the limit, typing filters the full list, and the
 * confirm button sends the chosen ids joined with commas to addManagers. finishPage closes the
 * screen.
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
import com.team.im.base.BaseActivity;
import com.team.im.contract.AddManagerView;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.UserMark;
import com.team.im.presenter.AddManagerPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AddManagerActivity extends BaseActivity<AddManagerPresenter> implements AddManagerView {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    /**
     * This is the full, unfiltered member list. Search results are built from it, and clearing the
     * search shows it again.
     */
    private List<ContactsEntity> contacts = new ArrayList<>();
    private ChoiceUserAdapter adapter;
    /**
     * This is the scroll offset used when the side bar jumps to a letter.
     */
    public static final int NONE = 0;
    private long groupId;



    /**
     * Selected user ids are stored as strings. They are added when a row is checked and removed
     * when it is unchecked.
     */
    private List<String> selectedIds = new ArrayList<>();

    private int managerCount;
    private int maxManager;

    @Override
    public int getResId() {
        return R.layout.activity_add_manager;
    }

    @Override
    public BasePresenter initPresenter() {
        return new AddManagerPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        // The extra key "mangerNum" must match the sender as spelled. Without extras the screen
        // assumes 0 existing managers and a limit of 5.
        managerCount = getIntent().getIntExtra("mangerNum", 0);
        maxManager = getIntent().getIntExtra("maxManager", 5);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);




        adapter.setCheckable(true);
        wavesidebar.setIndexItems(INDEX_LETTERS);
        // The side bar scrolls to the first row whose pinyin equals the tapped letter, or does
        // nothing if none matches. It searches the adapter's current data, which may be a filtered
        // list.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    LinearLayoutManager m = (LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager());
                    m.scrollToPositionWithOffset(i, NONE);
                    break;
                }
            }
        });


        getPresenter().getGroupMembers(groupId);


        adapter.setOnCheckedChangeListener(((position, isCheck) -> {
            // Only a new check is tested against the limit, and unchecking is always allowed. For
            // example, with maxManager 5 and managerCount 3, one prior selection gives 1+3+1=5 and
            // is allowed. Two prior selections give 6, which exceeds 5 and is rejected.
            if (selectedIds.size() + managerCount + 1 > maxManager && isCheck) {
                toast(new StringBuilder().append("管理员不能超过").append(maxManager).append("个").toString());
                // The rejected check is undone in the model, and the list is refreshed so the
                // checkbox shows unchecked again.
                adapter.getData().get(position).isCheck = false;
                adapter.notifyDataSetChanged();
                return;
            }
            adapter.getData().get(position).isCheck = isCheck;
            if (isCheck) {
                selectedIds.add(new StringBuilder().append(adapter.getData().get(position).friendUserId).toString());
            } else {
                // remove(Object) drops the first equal id string, which matches the single entry
                // added on check.
                selectedIds.remove(new StringBuilder().append(adapter.getData().get(position).friendUserId).toString());
            }
            sure.setText(new StringBuilder().append("确定(").append(selectedIds.size()).append(")").toString());
        }));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores the full member list instead of filtering.
                if (editable.length() > 0) {
                    List<ContactsEntity> filtered = new ArrayList<>();
                    for (int i = 0; i < contacts.size(); i++) {
                        // A single character matches against the one-character key unless the helper asks for the full key
                        if (editable.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                                String name = contacts.get(i).searchOneKey.toLowerCase();
                                if (TextHelper.matchesInput(search, name)) {
                                    filtered.add(contacts.get(i));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                                String name = contacts.get(i).searchKey.toLowerCase();
                                if (TextHelper.matchesInput(search, name)) {
                                    filtered.add(contacts.get(i));
                                }
                            }
                        }
                    }
                    adapter.setNewData(filtered);
                } else {
                    // This hands the adapter the contacts list itself.
                    adapter.setNewData(contacts);
                }
            }
        });





    }

    /**
     * These are the side-bar letters. They include "#", the index showMembers gives members with
     * no usable name.
     */
    private static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // With nothing selected, the screen shows a toast and sends no request.
        if (selectedIds.size() <= 0) {
            toast("请选择成员");

            return;
        }
        // The ids are joined with commas and no trailing comma, so ["12","34"] becomes "12,34".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            sb.append(selectedIds.get(i));
            if (i < selectedIds.size() - 1) {
                sb.append(",");

            }
        }
        getPresenter().addManagers(groupId, sb.toString());

    }

    @Override
    public void showMembers(List<GroupDetailsEntity.MembersBean> resultsBeans) {
        // Clearing first means a repeated delivery replaces the list instead of growing it.
        contacts.clear();

        for (GroupDetailsEntity.MembersBean resultsBean : resultsBeans) {
            ContactsEntity contactsBean = new ContactsEntity();
            contactsBean.friendNickName = resultsBean.nickName;
            contactsBean.friendHead = resultsBean.headImg;
            // Long.parseLong throws NumberFormatException if a member's userId is not numeric.
            contactsBean.friendUserId = Long.parseLong(resultsBean.userId);
            List<UserMark> userMarks = AppDataHolder.UserSession.getInstance().getUserMarks();
            // The loop does not break, so if several marks match this user, the last non-empty one
            // becomes friendName.
            if (userMarks != null && userMarks.size() > 0) {
                for (UserMark userMark : userMarks) {
                    if (userMark.userId == Long.parseLong(resultsBean.userId) && !TextUtils.isEmpty(userMark.mark)) {
                        contactsBean.friendName = userMark.mark;
                    }
                }
            }
            if (!TextUtils.isEmpty(contactsBean.friendNickName)) {

                StringBuilder sb = new StringBuilder();
                // The key is built from the current searchKey, the nickname and its pinyin
                // initials, then finished by TextHelper. The mark block below repeats this, so one
                // key can cover both the nickname and the mark.
                sb.append(contactsBean.searchKey).append(contactsBean.friendNickName).append(CommonUtils.pinyinInitials(contactsBean.friendNickName));

                contactsBean.searchKey = TextHelper.buildSearchKey(contactsBean.friendNickName, sb);
                sb = new StringBuilder();
                sb.append(contactsBean.searchOneKey);
                contactsBean.searchOneKey = TextHelper.buildSearchOneKey(contactsBean.friendNickName, sb);
            }
            if (!TextUtils.isEmpty(contactsBean.friendName)) {

                StringBuilder sb = new StringBuilder();
                sb.append(contactsBean.searchKey).append(contactsBean.friendName).append(CommonUtils.pinyinInitials(contactsBean.friendName));

                contactsBean.searchKey = TextHelper.buildSearchKey(contactsBean.friendName, sb);
                sb = new StringBuilder();
                sb.append(contactsBean.searchOneKey);
                contactsBean.searchOneKey = TextHelper.buildSearchOneKey(contactsBean.friendName, sb);
            }
            // The index letter prefers the mark over the nickname, and falls back to "#" when both
            // are empty.
            if (!TextUtils.isEmpty(contactsBean.friendName)) {
                contactsBean.pinyin = CommonUtils.indexLetter(contactsBean.friendName);
            } else if (!TextUtils.isEmpty(contactsBean.friendNickName)) {
                contactsBean.pinyin = CommonUtils.indexLetter(contactsBean.friendNickName);
            } else {
                contactsBean.pinyin = "#";
            }


            contacts.add(contactsBean);
        }
        // Sorting before display puts the rows in side-bar order, with "#" entries at the end.
        Collections.sort(contacts, PinyinComparator.INSTANCE);
        adapter.setNewData(contacts);

    }

    @Override
    public void finishPage() {
        finish();
    }
}
