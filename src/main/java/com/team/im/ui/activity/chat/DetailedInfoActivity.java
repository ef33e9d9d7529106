/*
 * Shows a contact's profile and acts on it: the presenter reloads the contact on every resume,
 * using the friend ID and group ID from the intent. showContactInfo stores the result in contact
 * and switches the screen between friend mode and non-friend mode. Clicks do nothing until contact
 * is set. After that they open a chat, send a friend application, edit the remark, open a menu
 * (delete, card, blacklist) or open the inviter's profile. The presenter callbacks for a sent
 * request, a deleted friend and a blacklist change each close the screen. Deletion also clears the
 * friend's local marks, session and messages.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.DetailedInfoView;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserMark;
import com.team.im.presenter.DetailedInfoPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;
import com.team.im.ui.widget.DetailedInfoPopWindow;
import com.team.im.ui.widget.EditDialog;
import com.team.im.ui.widget.StateButton;
import com.team.im.ui.widget.TipDialog;

import java.util.Iterator;
import java.util.List;

public class DetailedInfoActivity extends BaseActivity<DetailedInfoPresenter> implements DetailedInfoView {
    /**
     * Read from the "firendId" extra. It stays 0 when the extra is absent.
     */
    private long friendId;
    /**
     * Passed to applyFriend as the source of the request. It falls back to "group" whenever the
     * extra is missing or empty.
     */
    private String addType = "group";
    /**
     * An empty string means the screen was not opened from a group, and the inviter row stays
     * hidden.
     */
    private String groupId = "";
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.blacklist)
    TextView blacklist;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.layMark)
    RelativeLayout layMark;
    @BindView(R.id.layType)
    RelativeLayout layType;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.send)
    StateButton send;
    /**
     * Stays null until the first showContactInfo call. Every click branch reads it.
     */
    ContactsEntity contact;

    @Override
    public BasePresenter initPresenter() {
        return new DetailedInfoPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //得到好友的ID然后去查好友的信息
        friendId = getIntent().getLongExtra("firendId", 0);
        // getStringExtra yields null for a missing extra, and TextUtils.isEmpty treats null and ""
        // alike. So both cases fall back to the defaults below.
        addType = getIntent().getStringExtra("addType");
        groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(addType))
            addType = "group";

        if (TextUtils.isEmpty(groupId))
            groupId = "";

        // The inviter row starts visible only inside a group context. showContactInfo can still
        // hide it later.
        layType.setVisibility(TextUtils.isEmpty(groupId) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initWidget re-queries the contact each time the user
        // comes back from a screen opened from this one. A friendId of 0 is sent as "0".
        getPresenter().loadContact(groupId, friendId + "");
    }

    @OnClick({R.id.layMark, R.id.send, R.id.more, R.id.layType})
    public void onViewClicked(View view) {
        // Ignores taps made before the first load completes, since every branch below dereferences
        // contact.
        if (contact == null)
            return;
        Intent intent;

        switch (view.getId()) {
            case R.id.send:
                // For a friend, any open ChatActivity is closed first, so only the new chat stays
                // on the stack. Then the one-to-one session is reused or created before opening
                // the chat.
                if (contact.isFriend) {
                    MApplication.finishActivitiesOf(ChatActivity.class);
                    // Type 0 matches the sessionType given to a newly created session below.
                    // Lookup and creation therefore refer to the same one-to-one session.
                    SessionInfo info = SessionManager.findSession(contact.friendUserId, 0);
                    if (info == null) {
                        info = new SessionInfo();
                        info.toId = contact.friendUserId;
                        info.header = contact.friendHead;
                        info.name = contact.friendNickName;
                        info.sessionType = 0;
                        info.latelyTime = System.currentTimeMillis();
                        // The session is owned by the logged-in user, not by the friend.
                        info.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                        SessionManager.saveSession(info);
                    }

                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("sessionInfo", info);
                    startActivity(intent);

                    // Closing this screen means Back from the chat does not return to the profile.
                    finish();
                } else {
                    // For a non-friend, the dialog is prefilled with a greeting built from the
                    // user's own nickname. Confirming sends the entered text along with the
                    // contact's userId, addType and account. onFriendRequestSent later closes this
                    // screen.
                    EditDialog dialog = new EditDialog(this);
                    dialog.setOnDialogClickListener(inputValue -> {
                        getPresenter().applyFriend(contact.userId + "", inputValue, addType, contact.account);
                        dialog.dismiss();
                    });
                    dialog.show("添加好友", "填写验证信息",
                            "我是" + AppDataHolder.UserSession.getInstance().getUser().nickName);
                }
                break;
            case R.id.layMark:
                // This row is only visible in friend mode, see showContactInfo.
                intent = new Intent(this, MarkActivity.class);
                intent.putExtra("friendInfo", contact);
                startActivity(intent);
                break;
            case R.id.more:
                if (contact == null)
                    return;
                // The menu is built with the current blacklist flag so it can label that entry for
                // adding or removing.
                DetailedInfoPopWindow popWindow = new DetailedInfoPopWindow(this, contact.blackList);
                popWindow.showAt(header, getWindow());
                popWindow.setOnMenuClickListener(new DetailedInfoPopWindow.OnMenuClickListener() {
                    @Override
                    public void onDeleteClick() {
                        TipDialog dialog = new TipDialog(DetailedInfoActivity.this);
                        dialog.setOnDialogClickListener(new DetailedInfoConfirmListener(DetailedInfoActivity.this));
                        dialog.show("提示", "是否确定删除好友", "取消", "确定");
                    }

                    @Override
                    public void onCardClick() {
                        Intent intent = new Intent(DetailedInfoActivity.this, ChoiceCardActivity.class);
                        intent.putExtra("Contacts", contact);
                        startActivity(intent);
                    }

                    @Override
                    public void onBlacklistClick() {
                        // Sends the negation of the current flag, so each tap toggles the state.
                        // onBlacklistUpdated receives the new value as isAdd.
                        getPresenter().setBlacklist(contact.userId + "", !contact.blackList);
                    }
                });
                break;
            case R.id.layType:
                // Opens another instance of this screen for the inviter. No groupId or addType is
                // passed, so that instance defaults to "group" and keeps its inviter row hidden.
                intent = new Intent(this, DetailedInfoActivity.class);
                intent.putExtra("firendId", contact.inviteId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_detailed_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showContactInfo(ContactsEntity entity) {
        // Stored before the views are filled, so the click handlers can act as soon as data has
        // arrived.
        contact = entity;
        ImageLoader.loadImage(this, entity.friendHead, header);
        // Uses friendName when it is non-empty; otherwise the nickname is shown.
        name.setText(TextUtils.isEmpty(entity.friendName) ? entity.friendNickName : entity.friendName);
        nickname.setText(new StringBuilder("昵称：").append(entity.friendNickName).toString());
        int sexIconId;
        // The woman icon is shown only for a non-empty sex other than "M". Null, "" and "M" all
        // get the man icon.
        if (!TextUtils.isEmpty(entity.sex) && !entity.sex.equals("M")) {
            sexIconId = R.mipmap.ic_sex_woman;
        } else {
            sexIconId = R.mipmap.ic_sex_man;
        }
        Drawable drawable = getResources().getDrawable(sexIconId);
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        blacklist.setVisibility(entity.blackList ? View.VISIBLE : View.GONE);
        id.setText(new StringBuilder("多多号：").append(entity.account).toString());
        // The account number is shown only to friends.
        id.setVisibility(entity.isFriend ? View.VISIBLE : View.GONE);

        // The row ends up visible only when groupId is non-empty (initWidget) and inviteName is
        // non-empty. Nothing here makes it visible again.
        if (!TextUtils.isEmpty(entity.inviteName)) {
            type.setText(entity.inviteName);
        } else {
            layType.setVisibility(View.GONE);
        }

        // Friend mode shows the remark row and the menu, and changes the button label from adding
        // a friend to sending a message.
        if (entity.isFriend) {
            layMark.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            send.setText("发送消息");
        } else {
            layMark.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            send.setText("添加好友");
        }
    }

    @Override
    public void onFriendRequestSent() {
        toast("好友申请已发出");
        finish();
    }


    @Override
    public void onFriendDeleted() {

        // Removes this friend's marks through the iterator, which avoids a
        // ConcurrentModificationException while looping. The remaining list is then persisted as
        // JSON.
        List<UserMark> markList = AppDataHolder.UserSession.getInstance().getUserMarks();
        if (markList != null) {
            for (Iterator<UserMark> iter = markList.iterator(); iter.hasNext(); ) {
                UserMark userMark = iter.next();
                if (userMark.userId == contact.friendUserId)
                    iter.remove();
            }
        }
        AppDataHolder.UserSession.getInstance().saveUserMarks(new Gson().toJson(markList));

        SessionInfo sessionInfo = SessionManager.findSession(contact.friendUserId, 0);
        if (sessionInfo != null) {
            // Messages are deleted by session id before the session itself is removed.
            SessionManager.deleteMessages(sessionInfo.id);
            SessionManager.deleteSession(sessionInfo.id);
        }

        // Closes the chat info and chat screens that may still show the deleted friend.
        MApplication.finishActivitiesOf(SingleChatInfoActivity.class);
        MApplication.finishActivitiesOf(ChatActivity.class);

        finish();
    }

    @Override
    public void onBlacklistUpdated(boolean isAdd) {
        // The flag only picks which success message is shown; the screen then closes in both
        // cases.
        toast(isAdd ? "添加黑名单成功" : "移除黑名单成功");
        finish();
    }

}
