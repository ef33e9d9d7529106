/*
 * Screen that filters a group's member list by nickname or pinyin initials and opens a tapped
 * member's profile when the viewer's role permits. The member list and group come in as intent
 * extras, and each query builds a fresh result list that replaces the adapter's data. The same
 * filtering runs on every text change and again when the search bar is tapped. Item taps reach
 * openMember through MemberSearchItemClickListener, which gets the position from loadMember.
 * Positions always index the currently filtered list, not the full member list.
 */
package com.team.im.ui.activity.chat;

import com.team.im.util.CommonUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.util.AppDataHolder;
import com.team.im.ui.adapter.MembersSearchAdapter;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 搜索群成员
 */
public class MembersSearchActivity extends BaseActivity {

    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.userList)
    RecyclerView userList;
    private MembersSearchAdapter adapter;
    /**
     * Replaced in initWidget by the "members" extra, so the empty initial list only matters before
     * that runs.
     */
    private List<GroupDetailsEntity.MembersBean> members = new ArrayList<>();
    /**
     * Read by openMember for the viewer's role (userType), the protection flag and the group id.
     */
    private GroupDetailsEntity groupEntity;

    @Override
    public int getResId() {
        return R.layout.activity_search_members;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Unchecked casts; the caller must put a Serializable list of MembersBean under "members"
        // and a GroupDetailsEntity under "groupEntity".
        members = (List<GroupDetailsEntity.MembersBean>) getIntent().getSerializableExtra("members");
        groupEntity = (GroupDetailsEntity) getIntent().getSerializableExtra("groupEntity");
        // The watcher references adapter, which is assigned below; this works because
        // afterTextChanged only fires on later edits, after initWidget has finished.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible exactly while the field has text, including
                // whitespace.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    ArrayList<GroupDetailsEntity.MembersBean> list = new ArrayList<>();
                    // Every edit scans all members again, so the work per keystroke grows with the
                    // group size.
                    for (int j = 0; j < members.size(); j++) {
                        // The search text joins the nickname with its pinyin initials, so a query
                        // can hit either part.
                        StringBuilder temp = new StringBuilder().append(members.get(j).nickName)
                                .append(CommonUtils.pinyinInitials(members.get(j).nickName));
                        String nickName = TextHelper.buildSearchKey(members.get(j).nickName, temp);
                        String initial = CommonUtils.pinyinInitials(members.get(j).nickName);
                        // A single character that TextHelper.useFullKey rejects is matched only
                        // against `initial`. Anything else is matched against the built nickName
                        // text. Members whose text is empty are never listed.
                        if (s.length() == 1 && !TextHelper.useFullKey(search)) {
                            if (!TextUtils.isEmpty(initial)) {
                                String initialMatch = initial.toLowerCase();
                                if (TextHelper.matchesInput(search, initialMatch))
                                    list.add(members.get(j));
                            }
                        } else {
                            String nickNameMatch;
                            if (!TextUtils.isEmpty(nickName)) {
                                nickNameMatch = nickName.toLowerCase();
                                if (TextHelper.matchesInput(search, nickNameMatch))
                                    list.add(members.get(j));
                            }
                        }

                    }
                    // From here on, adapter positions refer to this filtered list, which
                    // openMember relies on.
                    adapter.setNewData(list);
                } else {
                    // Empty input shows no results rather than the whole member list.
                    adapter.setNewData(new ArrayList<>());
                }
            }
        });
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MembersSearchAdapter();
        userList.setAdapter(adapter);
        // Item clicks go through MemberSearchItemClickListener, which calls loadMember and then
        // openMember with the position.
        adapter.setOnItemClickListener(new MemberSearchItemClickListener(this));
    }

    /** Opens the profile of the member at this position when the viewer's role allows it. */
    void openMember(int position) {
        // A viewer whose own role is "myJoin" has the stricter rule; any other role can open any
        // member but themselves.
        if (TextUtils.equals(groupEntity.userType, "myJoin")) {
            // 未开启保护且查看的不是自己，或查看的是好友，或对方不是普通成员时可查看
            if (!groupEntity.isProtect && !TextUtils.equals(this.adapter.getData().get(position).userId, AppDataHolder.UserSession.getInstance().getUser().id)
                    || this.adapter.getData().get(position).isFriend || !this.adapter.getData().get(position).userType.equals("myJoin")) {
                Intent intent = new Intent(MembersSearchActivity.this, DetailedInfoActivity.class);
                // userId must be a decimal string, because Long.parseLong throws
                // NumberFormatException otherwise.
                intent.putExtra("firendId", Long.parseLong(this.adapter.getData().get(position).userId));
                startActivity(intent);
            }
        } else {
            // Viewers with any role other than "myJoin" open every member's profile except their
            // own.
            if (!TextUtils.equals(this.adapter.getData().get(position).userId, AppDataHolder.UserSession.getInstance().getUser().id)) {
                Intent intent = new Intent(MembersSearchActivity.this, DetailedInfoActivity.class);
                intent.putExtra("firendId", Long.parseLong(this.adapter.getData().get(position).userId));
                // 群主，或经理点击普通群员时，带上群id
                if (groupEntity.userType.equals("myCreate") || (groupEntity.userType.equals("myManager") && this.adapter.getData().get(position).userType.equals("myJoin"))) {
                    // The group id is passed as a String, built by concatenation.
                    intent.putExtra("groupId", groupEntity.id + "");
                }
                startActivity(intent);
            }
        }
    }

    /** Hands the tapped position to MemberSearchItemClickListener's subscriber. */
    void loadMember(int position, Subscriber<? super Integer> subscriber) {
        // Emits exactly one position and then completes, so the subscriber handles each tap once.
        subscriber.onNext(position);
        subscriber.onCompleted();
    }

    @OnClick({R.id.clear, R.id.search_ll, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_ll:
                // Whitespace-only input returns early and leaves the current results untouched,
                // whereas the watcher would still filter it because it checks the untrimmed
                // length.
                if (TextUtils.isEmpty(search.getText().toString().trim()))
                    return;
                ArrayList<GroupDetailsEntity.MembersBean> list = new ArrayList<>();
                for (int j = 0; j < members.size(); j++) {
                    StringBuilder temp = new StringBuilder().append(members.get(j).nickName)
                            .append(CommonUtils.pinyinInitials(members.get(j).nickName));
                    String nickName = TextHelper.buildSearchKey(members.get(j).nickName, temp);
                    String initial = CommonUtils.pinyinInitials(members.get(j).nickName);
                    // The length checked here is untrimmed, as in the watcher, so both paths
                    // choose the same branch for the same text.
                    if (search.getText().length() == 1 && !TextHelper.useFullKey(search)) {
                        if (!TextUtils.isEmpty(initial)) {
                            String initialMatch = initial.toLowerCase();
                            if (TextHelper.matchesInput(search, initialMatch))
                                list.add(members.get(j));
                        }
                    } else {
                        String nickNameMatch;
                        if (!TextUtils.isEmpty(nickName)) {
                            nickNameMatch = nickName.toLowerCase();
                            if (TextHelper.matchesInput(search, nickNameMatch))
                                list.add(members.get(j));
                        }
                    }
                }
                adapter.setNewData(list);
                break;
            case R.id.clear:
                // Setting empty text fires afterTextChanged, which hides the clear button and
                // empties the results.
                search.setText("");
                break;
        }
    }

}
