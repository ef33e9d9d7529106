/*
 * Shows a found user's profile and offers one action, chosen by the current user's type. If the
 * current user's type is "customer", the action opens a chat with the found user, reusing a stored
 * session or saving a new one. For everyone else, the action asks for a verification message and
 * sends a friend request through SearchDetailsPresenter, which calls back onFriendRequestSent on
 * success. The profile comes from the "userInfo" extra and the request source from the "addType"
 * extra.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.FriendRequestView;
import com.team.im.entity.AddFriendEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.presenter.SearchDetailsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;
import com.team.im.ui.widget.EditDialog;
import com.team.im.ui.widget.StateButton;

public class SearchDetailsActivity extends BaseActivity<SearchDetailsPresenter> implements FriendRequestView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.state_button)
    StateButton stateButton;

    private AddFriendEntity friend;
    /**
     * initWidget replaces this value with the "addType" extra, and getStringExtra returns null
     * when that extra is absent.
     */
    private String addType = "search";
    /**
     * Decided once in initWidget and read by onViewClicked to pick the action.
     */
    private boolean isCustomer;

    @Override
    public int getResId() {
        return R.layout.activity_search_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return new SearchDetailsPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initWidget() {
        super.initWidget();
        //用户信息
        friend = (AddFriendEntity) getIntent().getSerializableExtra("userInfo");
        addType = getIntent().getStringExtra("addType");
        // Without a profile there is nothing to show, so the page closes before any view is
        // filled.
        if (friend == null) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, friend.headImg, header);
        name.setText(friend.nickName);
        // Only a sex of "M" gives the male icon. Any other value, null included, gives the female
        // icon.
        sex.setImageResource(TextUtils.equals(friend.sex, "M") ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman);
        UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
        // False when no user is stored, or when the stored user's type is anything other than
        // "customer".
        isCustomer = "customer".equals(user != null ? user.userType : null);
        if (isCustomer) {
            stateButton.setText("发送消息");
        } else {
            stateButton.setText("添加好友");
        }
    }

    /**
     * 申请添加好友成功
     */
    @Override
    public void onFriendRequestSent() {
        toast("好友申请已发出");
        finish();
    }

    @OnClick(R.id.state_button)
    public void onViewClicked() {
        if (!isCustomer) {
            EditDialog editDialog = new EditDialog(this);
            // On confirm, the entered text is sent together with the friend's id, addType and
            // account, and the dialog is dismissed as soon as the request has started.
            editDialog.setOnDialogClickListener(data -> {
                getPresenter().addFriend(friend.id, data, addType, friend.account);
                editDialog.dismiss();
            });
            // The verification text is prefilled with "我是" and the current user's nickname, if any.
            UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
            editDialog.show("添加好友", "填写验证信息", user != null ? "我是" + user.nickName : "");
        } else {
            // MApplication.finishActivitiesOf is called for ChatActivity before a new chat is
            // started.
            MApplication.finishActivitiesOf(ChatActivity.class);
            // Sessions are looked up by peer id with session type 0. friend.id must parse as a
            // long, otherwise NumberFormatException is thrown.
            SessionInfo sessionInfo = SessionManager.findSession(Long.parseLong(friend.id), 0);
            if (sessionInfo == null) {
                // A new session takes the current time as its latest time and is saved before the
                // chat opens. This path needs a logged-in user, because the result of getUser() is
                // dereferenced without a check.
                sessionInfo = new SessionInfo();
                sessionInfo.toId = Long.parseLong(friend.id);
                sessionInfo.header = friend.headImg;
                sessionInfo.name = friend.nickName;
                sessionInfo.sessionType = 0;
                sessionInfo.latelyTime = System.currentTimeMillis();
                sessionInfo.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                SessionManager.saveSession(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
            // Closing this page means that pressing back in the chat skips it.
            finish();
        }
    }
}
