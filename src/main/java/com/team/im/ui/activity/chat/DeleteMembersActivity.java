/*
 * Lets the user choose group members to remove. Members come from the presenter as MembersBean
 * objects and are turned into ContactsEntity rows. Each row gets search keys, a remark name if one
 * is saved, an index letter and a flag that says whether it can be checked. The rows are sorted
 * and shown. Checking rows collects user ids in selectedIds, and the confirm button sends them
 * joined by commas to deleteMembers. A search box filters the full list, and the side bar scrolls
 * to the first row with the chosen letter.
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
import com.team.im.contract.DeleteMembersView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.UserMark;
import com.team.im.presenter.DeleteMembersPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder.UserSession;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DeleteMembersActivity extends BaseActivity<DeleteMembersPresenter> implements DeleteMembersView {


    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.groupList)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;

    private ChoiceUserAdapter choiceAdapter;


    /**
     * Side-bar entries, matched against each row's pinyin field; "#" is the fallback given to rows
     * that have no name.
     */
    private static final String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public static final int DEFAULT_VALUE = 0;
    /**
     * Full member list; search results are built from it, and an empty query shows it again.
     */
    private List<ContactsEntity> contacts = new ArrayList<>();
    /**
     * User ids as strings. Unchecking removes the first equal string.
     */
    private List<String> selectedIds = new ArrayList<>();
    private long groupId;
    private boolean isOwner =false;


    @Override
    public int getResId() {
        return R.layout.activity_delete_members;
    }

    @Override
    public BasePresenter initPresenter() {
        return new DeleteMembersPresenter(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initWidget() {
        super.initWidget();

        // If the intent has no group id, 0 is used.
        groupId = getIntent().getLongExtra("groupId", DEFAULT_VALUE);
        isOwner =getIntent().getBooleanExtra("isOwner",false);

        groupList.setLayoutManager(new LinearLayoutManager(this));
        choiceAdapter = new ChoiceUserAdapter();
        groupList.setAdapter(choiceAdapter);
        choiceAdapter.setCheckable(true);

        wavesidebar.setIndexItems(indexLetters);
        wavesidebar.setOnSelectIndexItemListener(index -> {
            // Scrolls to the first row whose index letter equals the tapped one and puts it at the
            // top; if no row has that letter, nothing happens.
            for (int i = 0; i < choiceAdapter.getData().size(); i++) {
                if (choiceAdapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        getPresenter().getGroupMembers(groupId);

        choiceAdapter.setOnCheckedChangeListener((pos, isCheck) -> {
            // The check state is stored on the entity. Search results hold the same objects, so
            // the state stays when the filter changes.
            choiceAdapter.getData().get(pos).isCheck=isCheck;
            if (isCheck ){
                selectedIds.add(choiceAdapter.getData().get(pos).friendUserId+"");
            }else {
                selectedIds.remove(choiceAdapter.getData().get(pos).friendUserId+"");
            }
            // The button label shows how many members are selected, for example "删除(2)".
            sure.setText("删除(" + selectedIds.size() + ")");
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
                if (s.length() > 0) {
                    List<ContactsEntity> searchResults = new ArrayList<>();
                    for (int i = 0; i < contacts.size(); i++) {
                        // A single typed character is matched against searchOneKey unless
                        // TextHelper.useFullKey says otherwise; longer input is matched against
                        // searchKey.
                        if (s.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                                String searchKey = contacts.get(i).searchOneKey.toLowerCase();
                                if (TextHelper.matchesInput(search, searchKey)) searchResults.add(contacts.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                                String searchKey = contacts.get(i).searchKey.toLowerCase();
                                if (TextHelper.matchesInput(search, searchKey)) searchResults.add(contacts.get(i));
                            }

                        }
                    }
                    // Rows with an empty key are skipped. Each new character rebuilds the results
                    // from the full list.
                    choiceAdapter.setNewData(searchResults);
                } else {
                    choiceAdapter.setNewData(contacts);
                }
            }
        });
    }

    @Override
    public void showMembers(List<GroupDetailsEntity.MembersBean> list) {
        contacts.clear();
        for (GroupDetailsEntity.MembersBean mBean :list){
            ContactsEntity contactsEntity =new ContactsEntity();
            contactsEntity.friendNickName =mBean.nickName;
            contactsEntity.friendHead =mBean.headImg;
            // parseLong throws if a member's userId is not numeric.
            contactsEntity.friendUserId =Long.parseLong(mBean.userId);

            // An owner can check every member except entries marked "myCreate"; anyone else can
            // check only "myJoin" entries.
            contactsEntity.canCheck =isOwner ? !mBean.userType.equals("myCreate"): mBean.userType.equals("myJoin");

            // Looks up saved remarks for this user. When several marks match, the last non-empty
            // one is used as friendName.
            List<UserMark> userMarks = UserSession.getInstance().getUserMarks();
            if (userMarks!=null && userMarks.size()>0){
                for (UserMark userMark :userMarks){
                    if (userMark.userId==Long.parseLong(mBean.userId) && !TextUtils.isEmpty(userMark.mark)){
                        contactsEntity.friendName = userMark.mark;
                    }
                }
            }

            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                // Search keys are built from the nickname first, then extended below with the
                // remark name, so either one can be found.
                StringBuilder keyBuilder = new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendNickName)
                        .append(CommonUtils.pinyinInitials(contactsEntity.friendNickName));
                contactsEntity.searchKey =TextHelper.buildSearchKey(contactsEntity.friendNickName,keyBuilder);
                contactsEntity.searchOneKey =TextHelper.buildSearchOneKey(contactsEntity.friendNickName,new StringBuilder().append(contactsEntity.searchOneKey));
            }

            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                StringBuilder keyBuilder = new StringBuilder().append(contactsEntity.searchKey).append(contactsEntity.friendName)
                        .append(CommonUtils.pinyinInitials(contactsEntity.friendName));
                contactsEntity.searchKey =TextHelper.buildSearchKey(contactsEntity.friendName,keyBuilder);
                contactsEntity.searchOneKey =TextHelper.buildSearchOneKey(contactsEntity.friendName,new StringBuilder().append(contactsEntity.searchOneKey));
            }


            // The index letter comes from the remark name, then the nickname, and is "#" when
            // neither is set.
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = CommonUtils.indexLetter(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }

            contacts.add(contactsEntity);
        }


        // "#" entries go last, the rest by pinyin
        Collections.sort(contacts, DeleteMembersPinyinComparator.INSTANCE);
        // Shows the sorted list.
        choiceAdapter.setNewData(contacts);
    }

    @Override
    public void onDeleteSuccess() {
        toast("删除成功");
        // RESULT_OK tells the calling screen that members were removed.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.sure)
    public void onViewClicked(){
        // Stops with a prompt when nothing is checked.
        if (selectedIds.size()<=0){
            toast("请选择成员");
            return;
        }
        // Joins the ids with commas, for example ["12", "34"] gives "12,34".
        StringBuilder tempIds =new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            tempIds.append(selectedIds.get(i));
            if (i < selectedIds.size() - 1) {
                tempIds.append(",");
            }
        }
        getPresenter().deleteMembers(groupId,tempIds.toString());
    }




}
