/*
 * Lets the user pick friends to invite into a group. initWidget reads "groupId" and sets up a
 * checkable list, an A to Z plus # side index, search filtering and check tracking, then requests
 * friends. showContacts builds search keys and index letters, sorts, and keeps the full list in
 * contacts, while the adapter may show a filtered subset. Checked friend ids gather in
 * selectedIds, and confirm sends them through inviteMembers. onInviteSent sets RESULT_OK and
 * closes.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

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
import com.team.im.contract.InvitedMembersView;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.InvitedMembersPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InvitedMembersActivity extends BaseActivity<InvitedMembersPresenter> implements InvitedMembersView {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    private long groupId;
    private List<ContactsEntity> contacts = new ArrayList<>();
    /**
     * Ids are kept as decimal strings, so remove(Object) matches by string equality and removes
     * the first equal entry when a row is unchecked.
     */
    private List<String> selectedIds = new ArrayList<>();
    private ChoiceUserAdapter adapter;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Letters offered by the side bar; "#" matches the fallback pinyin that showContacts assigns
     * to entries with no name.
     */
    private static final String[] indexItems = new String[]{"A", "B", "C", "D", "E",
            "F", "G","H","I","J","K","L","M","N",
            "O","P","Q","R","S","T",
            "U","V","W","X","Y","Z","#"};
    @Override
    public int getResId() {
        return R.layout.activity_invited_members;
    }

    @Override
    public BasePresenter initPresenter() {
        return new InvitedMembersPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId",0);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setCheckable(true);
        wavesidebar.setIndexItems(indexItems);
        // Scrolls so the first row whose pinyin equals the touched letter sits at the top; if no
        // row matches, nothing moves. It searches the adapter's current data, which may be a
        // search-filtered list.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for(int i=0;i<adapter.getData().size();i++){
                if(adapter.getData().get(i).pinyin.equals(index)){
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        getPresenter().getFriendList(groupId);
        // position indexes the adapter's current data. Since filtered lists hold the same entity
        // objects as contacts, the isCheck flag set here still shows after the search is cleared.
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            adapter.getData().get(position).isCheck = isCheck;
            if(isCheck){
                selectedIds.add(""+adapter.getData().get(position).friendUserId);
            }else{
                selectedIds.remove(""+adapter.getData().get(position).friendUserId);
            }
            // For example, three selected friends show 确定(3).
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
                // Clearing the text restores the full sorted contacts list.
                if(s.length()>0) {
                    List<ContactsEntity> selected = new ArrayList<>();
                    for (int i = 0; i < contacts.size(); i++) {
                        // A single character is matched against searchOneKey unless useFullKey
                        // says otherwise; longer input uses searchKey. Entries with an empty key
                        // never match, and both keys are lower-cased before matching.
                        if(s.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(contacts.get(i).searchOneKey)) {
                                String key = contacts.get(i).searchOneKey.toLowerCase();
                                if (TextHelper.matchesInput(search,key)) {
                                    selected.add(contacts.get(i));
                                }
                            }
                        }else{
                            if (!TextUtils.isEmpty(contacts.get(i).searchKey)) {
                                String key = contacts.get(i).searchKey.toLowerCase();
                                if (TextHelper.matchesInput(search,key)) {
                                    selected.add(contacts.get(i));
                                }
                            }
                        }
                    }
                    adapter.setNewData(selected);
                }else{
                    adapter.setNewData(contacts);
                }
            }
        });
    }

    @Override
    public void showContacts(List<ContactsEntity> entities) {
        for(ContactsEntity entity : entities){
            if(!TextUtils.isEmpty(entity.friendNickName)){
                // searchKey grows from whatever it already held, then the nickname and its pinyin
                // initials; the friendName block below appends the same way, so both names end up
                // searchable.
                entity.searchKey = TextHelper.buildSearchKey(entity.friendNickName,new StringBuilder().append(entity.searchKey).append(entity.friendNickName).append(CommonUtils.pinyinInitials(entity.friendNickName)));
                entity.searchOneKey = TextHelper.buildSearchOneKey(entity.friendNickName,new StringBuilder().append(entity.searchOneKey));
            }

            if(!TextUtils.isEmpty(entity.friendName)){
                entity.searchKey = TextHelper.buildSearchKey(entity.friendName,new StringBuilder().append(entity.searchKey).append(entity.friendName).append(CommonUtils.pinyinInitials(entity.friendName)));
                entity.searchOneKey = TextHelper.buildSearchOneKey(entity.friendName,new StringBuilder().append(entity.searchOneKey));
            }

            // friendName takes priority over friendNickName for the index letter; with neither,
            // the row is grouped under "#".
            if(!TextUtils.isEmpty(entity.friendName)){
                entity.pinyin =CommonUtils.indexLetter(entity.friendName);
            }else if(!TextUtils.isEmpty(entity.friendNickName)){
                entity.pinyin = CommonUtils.indexLetter(entity.friendNickName);
            }else{
                entity.pinyin = "#";
            }
        }
        // Sorting before storing keeps rows in index order, so the side-bar scroll lands on each
        // letter's first entry.
        Collections.sort(entities, InvitedMembersPinyinComparator.INSTANCE);
        // contacts becomes the unfiltered source that the search watcher filters and restores.
        contacts = entities;
        adapter.setNewData(entities);
    }

    @Override
    public void onInviteSent() {
        toast("邀请已发送");
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // An empty selection shows a toast instead of calling the presenter.
        if(selectedIds.size()>0){
            getPresenter().inviteMembers(groupId,selectedIds);
        }else{
            toast("请选择好友");
        }
    }
}
