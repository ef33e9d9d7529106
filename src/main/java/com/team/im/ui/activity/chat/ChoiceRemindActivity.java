/*
 * Loads the members of the "groupId" group through the presenter, turns each into a checkable
 * ContactsEntity, and shows them in a ChoiceUserAdapter. Checks are written straight into the
 * adapter's items, and the sure button collects the checked ones into the result.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.ChoiceRemindView;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.ChoiceRemindPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.adapter.ChoiceUserAdapter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Picks members of the group "groupId" to mention; returns them as the list extra "remindlist". */
public class ChoiceRemindActivity extends BaseActivity<ChoiceRemindPresenter> implements ChoiceRemindView {
    /**
     * One adapter lasts as long as the screen: showMembers replaces its data, and the check
     * listener edits its items in place.
     */
    private final ChoiceUserAdapter adapter = new ChoiceUserAdapter();

    @Override
    public int getResId() {
        return R.layout.activity_choice_remind;
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChoiceRemindPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("选择提醒的人");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setCheckable(true);
        // The item's isCheck field is the only record of the selection, which is why the sure
        // button scans the data instead of tracking positions.
        adapter.setOnCheckedChangeListener((position, isChecked) -> adapter.getData().get(position).isCheck = isChecked);
        findViewById(R.id.sure).setOnClickListener(v -> {
            // Contacts are collected in list order; if nothing is checked, an empty list still
            // comes back with RESULT_OK.
            ArrayList<ContactsEntity> picked = new ArrayList<>();
            for (ContactsEntity contact : adapter.getData()) {
                if (contact.isCheck) {
                    picked.add(contact);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("remindlist", picked));
            finish();
        });
        // Without the extra, 0 is sent as the group id.
        getPresenter().getGroupMembers(getIntent().getLongExtra("groupId", 0));
    }

    /** Every member but the user, by index letter. */
    @Override
    public void showMembers(List<GroupDetailsEntity.MembersBean> members) {
        List<ContactsEntity> contacts = new ArrayList<>();
        for (GroupDetailsEntity.MembersBean member : members) {
            // TextUtils.equals compares the member's userId with the session user's id and accepts
            // nulls, returning true only when both are null or equal.
            if (TextUtils.equals(member.userId, AppDataHolder.UserSession.getInstance().getUser().id)) {
                continue;
            }
            ContactsEntity contact = new ContactsEntity();
            // parseLong throws a NumberFormatException if a userId is not a decimal number.
            contact.friendUserId = Long.parseLong(member.userId);
            contact.friendNickName = member.nickName;
            contact.friendHead = member.headImg;
            contact.pinyin = CommonUtils.indexLetter(member.nickName);
            contact.canCheck = true;
            contacts.add(contact);
        }
        // The list is sorted before setNewData, so the positions the check listener reports index
        // into the sorted list.
        Collections.sort(contacts, ChoiceRemindPinyinComparator.INSTANCE);
        adapter.setNewData(contacts);
    }
}
