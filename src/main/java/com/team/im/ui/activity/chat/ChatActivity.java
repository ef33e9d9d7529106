/*
 * Runs one chat screen for a stored session. It pages messages from the local LiteOrm database
 * into a RecyclerView adapter, sends text and media through ImClient, and patches rows as EventBus
 * events report receipts, transfers, red packets, recalls and group notices. The session from the
 * intent, the messages list (kept equal to the adapter's data), page and allMessagesLoaded are
 * shared by loading, scrolling and event handlers. initWidget checks the session and loads page 1.
 * onResume re-reads the session and asks the presenter for group or friend details, and outgoing
 * messages wait until showGroupDetails or showContact has filled groupDetails or contact.
 */
package com.team.im.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import com.team.im.R;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.ChatView;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.MessagePageInfo;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.event.MessageReceivedEvent;
import com.team.im.event.MessageReceivedLocalEvent;
import com.team.im.event.MessageSendEvent;
import com.team.im.event.MessageStatusEvent;
import com.team.im.event.OfflineMessageEvent;
import com.team.im.event.OfflineMessageStatusEvent;
import com.team.im.event.RefreshMessageEvent;
import com.team.im.event.UnreadCountEvent;
import com.team.im.manager.ImClient;
import com.team.im.presenter.ChatPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.BitmapUtils;
import com.team.im.util.CommonUtils;
import com.team.im.util.InputHelper;
import com.team.im.util.MentionWatcher;
import com.team.im.util.ScreenshotObserver;
import com.team.im.util.SessionManager;
import com.team.im.util.UploadUtils;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.center.ApplyUnsealActivity;
import com.team.im.ui.activity.center.UnsealDetailsActivity;
import com.team.im.ui.activity.center.VideoPlayActivity;
import com.team.im.ui.activity.market.GoodsDetailsActivity;
import com.team.im.ui.adapter.ChatAdapter;
import com.team.im.ui.adapter.CommonFragmentPagerAdapter;
import com.team.im.ui.fragment.ChatEmotionFragment;
import com.team.im.ui.fragment.ChatFunctionFragment;
import com.team.im.ui.widget.ChatSessionView;
import com.team.im.ui.widget.EditDialog;
import com.team.im.ui.widget.ForbiddenPopWindow;
import com.team.im.ui.widget.InputPopup;
import com.team.im.ui.widget.MarqueeTextView;
import com.team.im.ui.widget.MessageLongPopWindow;
import com.team.im.ui.widget.NoScrollViewPager;
import com.team.im.ui.widget.PhotoDialog;
import com.team.im.ui.widget.RedPacketPopWindow;
import com.team.im.ui.widget.SoftInputHelper;
import com.team.im.ui.widget.StateButton;
import com.team.im.ui.widget.TipDialog;
import com.team.im.ui.widget.VoiceButtonListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatSessionView, ChatView {
    /**
     * Value of the socrllPosition extra that means no target: initWidget then scrolls to the last
     * item instead of calling loadPageAndScroll.
     */
    public static final int DEFAULT_SCROLL_POSITION = 0;

    /**
     * Rows per page for loadMessages and for every page number derived from a count as count / 20
     * + 1, which turns 45 messages into page 3.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.chat_list)
    RecyclerView chatList;
    @BindView(R.id.emotion_send)
    StateButton emotionSend;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.notice)
    MarqueeTextView notice;
    @BindView(R.id.new_message)
    TextView newMessage;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.lay_notice)
    LinearLayout layNotice;
    @BindView(R.id.lay_new_message)
    LinearLayout layNewMessage;
    @BindView(R.id.lay_forbidden)
    LinearLayout layForbidden;
    @BindView(R.id.tv_forbidden)
    TextView tvForbidden;
    @BindView(R.id.lay_edit)
    FrameLayout layEdit;
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.emotion_add)
    ImageView emotionAdd;
    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lay_new_message_bottom)
    LinearLayout layNewMessageBottom;
    @BindView(R.id.new_message_bottom)
    TextView newMessageBottom;
    @BindView(R.id.close_notice)
    ImageView closeNotice;

    @BindView(R.id.lay_content)
    RelativeLayout layContent;
    @BindView(R.id.menu)
    ImageView menu;
    /**
     * Null until showGroupDetails stores a group that is not deleted; dismissSession sets it back
     * to null. Most handlers test it before reading userType, isForbidden or isAdFilter, and
     * MessageEventBus(MessageInfo) delays sending while both it and contact are null.
     */
    private GroupDetailsEntity groupDetails;
    /**
     * Set by showContact, even to null; finish and the send path only check whether it or
     * groupDetails is set.
     */
    ContactsEntity contact;

    /**
     * Created at the end of initWidget. The detail callbacks attach a ScreenshotListener and start
     * listening only when the group's isScreenshot or the contact's screenshot flag is set, and
     * onDestroy detaches it.
     */
    private ScreenshotObserver screenshotObserver;
    /**
     * Started in a posted runnable in initWidget. onResume makes this activity its listener so
     * onSoftInputHeightChanged is called, onPause clears the listener and onDestroy releases the
     * helper.
     */
    private SoftInputHelper softInputHelper;

    /**
     * Icon resources for the voice bubble that is playing; stoppedIconRes is what playingImage is
     * reset to whenever playback is stopped.
     */
    int playingIconRes = 0;
    int stoppedIconRes = 0;
    /**
     * The bubble image and animation of the voice message that is playing, both null when nothing
     * plays; onVoiceClick, stopVoicePlayback, onPause and onDestroy reset them the same way.
     */
    ImageView playingImage;
    AnimationDrawable voiceAnimation = null;
    /**
     * Mirrors the adapter's data: after setNewData or addData it is reassigned from
     * chatAdapter.getData(), and handlers index into it with adapter positions.
     */
    List<MessageInfo> messages = new ArrayList<>();
    ChatAdapter chatAdapter;
    private ChatFunctionFragment functionFragment;
    private MessageLongPopWindow longPressPopup;

    @Override
    public BasePresenter initPresenter() {
        return new ChatPresenter(this);
    }

    private UserEntity currentUser;
    private SessionInfo session;
    private CountDownTimer countDownTimer;

    /**
     * Shared with ChatAdapter and used to post delayed resends; onDestroy removes its callbacks
     * and then sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * shouldShowTime and ReadTimeUpdater (which saves) are applied to these messages. shouldShowTime
     * also changes lastShownTime and each message's showTime field, so the objects in the list
     * passed in are modified in place.
     */
    private void processMessages(List<MessageInfo> messageInfos) {
        // shouldShowTime runs on the io scheduler for each message, setting showTime and moving
        // lastShownTime. It keeps only messages whose readTime is above zero, and those reach
        // ReadTimeUpdater on the main thread.
        Observable.from(messageInfos)
                .filter(this::shouldShowTime)
                .map(MessageIdentityFunction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReadTimeUpdater.INSTANCE);
    }

    /**
     * Reference point for the five-minute rule, starting at the time the activity object is
     * created. A message from 10:00 compared with a reference of 10:20 is 20 minutes away, so it
     * gets a time label and becomes the new reference.
     */
    private String lastShownTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    private InputPopup inputPopup;

    /**
     * Decides whether a message shows a time label and, separately, returns whether it has a
     * readTime, which is what processMessages filters on. A gap of at least five minutes from
     * lastShownTime, in either direction, sets showTime. With lastShownTime 10:00:00, a message at
     * 10:06:00 is labelled and becomes the reference; one at 10:08:00 is then 2 minutes away and
     * is not. An empty or unparsable time gives false.
     */
    public Boolean shouldShowTime(MessageInfo message) {
        final String currentTimeVal = message.time;
        boolean result = false;
        if (!TextUtils.isEmpty(currentTimeVal)) {
            final SimpleDateFormat timeFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                final Date currentTimeDate = timeFormat.parse(currentTimeVal);
                final long diffMs = timeFormat.parse(lastShownTime).getTime()
                        - currentTimeDate.getTime();
                // Moving the reference here makes labels appear once per five-minute cluster
                // rather than against one fixed point.
                if (Math.abs(diffMs) >= 5 * 60 * 1000) {

                    lastShownTime = currentTimeVal;
                }

                result = Math.abs(diffMs) >= 5 * 60 * 1000;
            } catch (Exception e) {
                result = false;
            }
        }
        message.showTime = result;
        return message.readTime > 0;
    }

    /**
     * Reads the page named by the page field and either replaces or prepends the adapter data. It
     * counts the session's rows first so the window can be taken from the newest end. Rows are
     * ordered by time ascending with distinct set, so each window reads oldest first.
     */
    private void loadMessages() {
        long sessionId = session.id;
        int page = this.page;
        MessagePageInfo messagePageInfo = new MessagePageInfo();
        // The count is kept in messagePageInfo.total and later compared with the adapter size to
        // set allMessagesLoaded.
        LiteOrm countDatabase = SessionManager.getDatabase();
        QueryBuilder countBuilder = new QueryBuilder<>(MessageInfo.class);
        countBuilder.whereEquals("sessionId", sessionId);
        int total = messagePageInfo.total = (int) countDatabase.queryCount(countBuilder);
        // The window is counted back from the newest row: start = total - page*20. With total
        // 45, page 1 gives start 25 and length 20; page 2 gives start 5 and length 20.
        int start = total - page * PAGE_SIZE;
        int length = PAGE_SIZE;
        LiteOrm queryDatabase = SessionManager.getDatabase();
        QueryBuilder queryBuilder = new QueryBuilder<>(MessageInfo.class);
        queryBuilder.appendOrderAscBy("time");
        queryBuilder.distinct(true);
        queryBuilder.whereEquals("sessionId", sessionId);
        // When the page reaches past the oldest rows, start is negative and the window shrinks by
        // that much. With total 45 and page 3, start is -15, so length becomes 5 and start 0. With
        // page 4, start is -35 and length is clamped to 0, so nothing is read.
        if (start < 0) {
            length = PAGE_SIZE + start;
            if (length < 0) {
                length = 0;
            }
            start = 0;
        }
        queryBuilder.limit(start, length);

        messagePageInfo.messageInfos = queryDatabase.query(queryBuilder);

        processMessages(messagePageInfo.messageInfos);
        // Page 1 replaces the adapter data, clears unread that it shows (more is left to the unread
        // banner), and blanks latelyMessage when the session has no messages. Later pages are put
        // in front of the existing data.
        if (this.page == 1) {
            if (this.session.unReadNum != 0 && this.session.unReadNum <= PAGE_SIZE) {
                this.session.unReadNum = 0;
                SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum"}), ConflictAlgorithm.None);
            }
            if (messagePageInfo.messageInfos == null || messagePageInfo.messageInfos.size() == 0) {
                this.session.latelyMessage = "";
                SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"latelyMessage"}), ConflictAlgorithm.None);
            }
            chatAdapter.setNewData(messagePageInfo.messageInfos);
        } else {
            chatAdapter.addData(0, messagePageInfo.messageInfos);
        }
        // messages is pointed at the adapter's list so the index-based handlers and the size check
        // below see what is displayed.
        messages = chatAdapter.getData();//刷新数据
        // With total 45, three pages give 20 + 20 + 5 = 45 rows, so allMessagesLoaded becomes true
        // and onScrolled stops asking for more. A smaller size resets it to false, which also
        // releases the flag onScrolled set before calling.
        if (messages.size() >= messagePageInfo.total) {
            allMessagesLoaded = true;
        } else {
            allMessagesLoaded = false;
        }
    }

    /**
     * Handles the back button, both new-message banners, the info menu and the group notice bar.
     * The notice cases read groupDetails.userType and notice.
     */
    @OnClick({R.id.back, R.id.lay_new_message, R.id.lay_new_message_bottom, R.id.menu, R.id.lay_notice, R.id.close_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lay_new_message://新消息
                showProgress("正在拉取历史消息...");
                // Loads the page the unread count falls in and scrolls to an index derived from
                // it. With unReadNum 45, page is 45 / 20 + 1 = 3 and 45 % 20 is 5, so the target
                // is 20 - 5 - 1 = 14. With unReadNum 40 the remainder is 0, the first branch
                // applies and the target is 19.
                page = session.unReadNum / PAGE_SIZE + 1;
                int unReadNum = 0;
                if (PAGE_SIZE - session.unReadNum % PAGE_SIZE == PAGE_SIZE) {
                    unReadNum = PAGE_SIZE - 1;
                } else {
                    unReadNum = PAGE_SIZE - session.unReadNum % PAGE_SIZE - 1;
                }
                int finalUnReadNum = unReadNum;
                // The page is read on the io scheduler through SessionManager.getMessagePage. On
                // the main thread the results replace the adapter data, then unReadNum is cleared
                // and saved and the top banner is hidden.
                Observable.create(subscriber -> {
                    subscriber.onStart();

                    MessagePageInfo messagePageInfo = null;
                    try {
                        messagePageInfo = SessionManager.getMessagePage(session.id, page);
                        processMessages(messagePageInfo.messageInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(messagePageInfo);
                    subscriber.onCompleted();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgress();
                            }

                            @Override
                            public void onNext(Object o) {
                                MessagePageInfo pageInfo = (MessagePageInfo) o;
                                chatAdapter.setNewData(pageInfo.messageInfos);
                                messages = chatAdapter.getData();

                                RecyclerView.LayoutManager layoutManager = chatList.getLayoutManager();
                                Objects.requireNonNull(layoutManager);
                                ((LinearLayoutManager) layoutManager)
                                        .scrollToPositionWithOffset(finalUnReadNum, 0);
                                session.unReadNum = 0;
                                SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum"}), ConflictAlgorithm.None);
                                layNewMessage.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.lay_new_message_bottom://滚动到最底部
                // hasPendingNewMessages is set when offline messages arrived while scrolled up.
                // Reloading page 1 here brings them in before the scroll to the last item, and the
                // bottom banner's count is reset.
                if (hasPendingNewMessages) {
                    hasPendingNewMessages = false;
                    page = 1;
                    loadMessages();
                }
                newMessageCount = 0;
                layNewMessageBottom.setVisibility(View.GONE);
                chatList.scrollToPosition(chatAdapter.getData().size() - 1);
                break;
            case R.id.menu://聊天信息或 个人聊天信息
                // sessionType 1 is the group case throughout. Both info screens receive the whole
                // session as a serializable extra.
                if (session.sessionType == 1) {
                    Intent intent = new Intent(this, ChatInfoActivity.class);
                    intent.putExtra("sessionInfo", session);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SingleChatInfoActivity.class);
                    intent.putExtra("sessionInfo", session);
                    startActivity(intent);
                }
                break;
            case R.id.lay_notice://点击群公告   普通成员不能编辑公告
                Intent intent = new Intent(this, GroupNoticeActivity.class);
                intent.putExtra("groupId", session.toId);
                // isJoin is true when the user's type in the group is myJoin, the case other
                // handlers treat as an ordinary member. The notice extra is added only when there
                // is text.
                intent.putExtra("isJoin", groupDetails.userType.equals("myJoin"));
                if (!TextUtils.isEmpty(groupDetails.notice))
                    intent.putExtra("notice", groupDetails.notice);
                startActivity(intent);
                break;
            case R.id.close_notice:
                //普通成员不能关闭群公告
                if (!groupDetails.userType.equals("myJoin"))
                    getPresenter().closeNotice(this.session.toId);
                break;
        }
    }

    @Override
    public void onFriendRequestSent() {
        toast("好友申请已发出");
        finish();
    }

    /**
     * Sets up the screen in a fixed order. It validates the session, publishes it in MApplication,
     * builds the emotion and function panels and InputPopup, wires the list and its scroll
     * listener, then loads page 1 and scrolls. chatAdapter must exist before loadMessages runs,
     * and the field inputPopup is only assigned after build.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void initWidget() {
        super.initWidget();
        // The session arrives as a serializable extra and the scroll target under the key
        // socrllPosition. Without a session the activity finishes before anything is loaded.
        session = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        scrollPosition = getIntent().getIntExtra("socrllPosition", DEFAULT_SCROLL_POSITION);
        if (session == null) {
            toast("未查询到该会话");
            finish();
            return;
        }
        // The session must belong to the logged-in user. A missing user or a different userId
        // closes the screen.
        if (AppDataHolder.UserSession.getInstance().getUser() == null || !TextUtils.equals(session.userId, AppDataHolder.UserSession.getInstance().getUser().id)) {
            toast("非本人消息");
            finish();
            return;
        }

        // Records which session is open; onDestroy resets both values to -1.
        MApplication.openSessionToId = session.toId;
        MApplication.openSessionId = session.id;
        currentUser = AppDataHolder.UserSession.getInstance().getUser();

        title.setText(session.name);
        // A toId of -1 hides the info menu. The same value also skips the details wait when
        // sending and makes avatar taps do nothing.
        if (session.toId == -1) {
            menu.setVisibility(View.GONE);
        }
        //群会话才显示提示
        if (session.sessionType == 1) {
            tv_tips.setVisibility(View.VISIBLE);
        }

        softInputHelper = new SoftInputHelper(this);
        // start is posted, so it runs only after initWidget has returned and the current
        // main-thread message is done.
        new Handler().post(() -> {
            softInputHelper.start();
        });

        // Page 0 of the panel pager is the emotion fragment and page 1 the function fragment,
        // which gets the session in its arguments.
        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new ChatEmotionFragment());
        functionFragment = new ChatFunctionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sessionInfo", session);
        functionFragment.setArguments(bundle);
        functionFragment.setOnItemClickListener(new ChatFunctionFragment.OnItemClickListener() {
            @Override
            public void onHidePanel() {
                inputPopup.hidePanel();
            }

            @Override
            public void onRedPacketClick() {//点击红包跳转
                if (session.sessionType == 1) {
                    Intent intent = new Intent(ChatActivity.this, SendRedPacketActivity.class);
                    intent.putExtra("sessionInfo", session);
                    // Passes groupDetails.memberNum when the group details are loaded, else the
                    // text 0.
                    intent.putExtra("memberNum", groupDetails != null ? (Serializable) Integer.valueOf(groupDetails.memberNum) : "0");
                    startActivity(intent);
                } else {//跳转聊天红包 不需要成员数量
                    Intent intent = new Intent(ChatActivity.this, SingleRedActivity.class);
                    intent.putExtra("sessionInfo", session);//单聊红包 需要接收人
                    startActivity(intent);
                }
            }
        });
        listFragment.add(functionFragment);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), listFragment);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        //控制 输入法 表情 功能面板
        InputPopup inputPopup = InputPopup.with(this);
        inputPopup.bindContentView(emotionLayout);//输入框所在布局
        inputPopup.bindPanelView(viewpager);//表情  和 功能布局
        inputPopup.bindEditText(editText);//输入框
        emotionButton.setOnClickListener(inputPopup::toggleEmotion);//切换表情 或者 键盘
        inputPopup.bindAddButton(emotionAdd);//点击加号 弹出功能布局
        inputPopup.bindSendButton(emotionSend);//发送
        emotionVoice.setOnClickListener(new VoiceButtonListener(inputPopup));//录音
        inputPopup.bindVoiceText(voiceText, new VoiceTouchListener(this));//按住说话
        inputPopup.build();
        this.inputPopup = inputPopup;
        inputPopup.setOnShowListener(new InputPopup.OnShowListener() {
            @Override
            public void show() {
                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });
        InputHelper.with(this).attach(editText);

        // The adapter starts on the empty messages list and the shared handler; loadMessages fills
        // it further down.
        chatAdapter = new ChatAdapter(messages, handler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(manager);
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change closes the long-press menu, which was placed at the
                // row's earlier screen position.
                if (longPressPopup != null && longPressPopup.isShowing()) {
                    longPressPopup.dismiss();
                }
                if (recyclerView.getChildAt(0) == null) {
                    return;
                }
                // Unread is cleared once the first visible row is exactly unReadNum rows from the
                // end. With 60 messages and the first visible item at 34, 60 - 35 = 25, so an
                // unReadNum of 25 is cleared, saved and its banner hidden.
                int position = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                if (messages.size() - (position + 1) == session.unReadNum) {
                    session.unReadNum = 0;
                    SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum"}), ConflictAlgorithm.None);
                    layNewMessage.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chatList.getLayoutManager();
                int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The last two positions count as the bottom: with 60 items, a last fully visible
                // index of 58 or 59 qualifies. Reaching it reloads page 1 if offline messages are
                // pending and clears the bottom banner.
                if (last >= linearLayoutManager.getItemCount() - 2) {//显示到底了
                    if (hasPendingNewMessages) {
                        hasPendingNewMessages = false;
                        page = 1;
                        loadMessages();
                    }
                    layNewMessageBottom.setVisibility(View.GONE);
                    newMessageCount = 0;
                }
                // Starting a drag hides the input panel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ChatActivity.this.inputPopup.hidePanel();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = ((LinearLayoutManager) chatList.getLayoutManager()).findFirstVisibleItemPosition();
                // Older messages load when scrolling up (dy below 0) with one of the first six
                // items visible. allMessagesLoaded is set first, and loadMessages then sets it
                // again from the new size and total.
                if (firstPosition <= 5 && dy < 0 && !allMessagesLoaded) {
                    allMessagesLoaded = true;
                    page = page + 1;
                    loadMessages();
                }
            }
        });
        chatAdapter.setActionListener(adapterListener);
        mentionWatcher = new MentionWatcher(mentionListener);
        editText.addTextChangedListener(mentionWatcher);
        loadMessages();
        // Position 0 opens at the newest message; any other value loads the page that holds it
        // through loadPageAndScroll.
        if (scrollPosition == DEFAULT_SCROLL_POSITION) {
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            loadPageAndScroll(scrollPosition);
        }

        //有消息未读
        if (session.unReadNum > 20) {
            // Only unread beyond the first page gets the top banner: unReadNum 35 shows 15 new
            // messages. Counts of 20 or less are already on page 1, so the else branch clears and
            // saves them.
            layNewMessage.setVisibility(View.VISIBLE);
            newMessage.setText((session.unReadNum - 20) + "条新消息");
        } else {
            session.unReadNum = 0;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum"}), ConflictAlgorithm.None);
        }
        screenshotObserver = ScreenshotObserver.create(this);
    }


    /**
     * Maps a mentioned nickname to that member's user id as text. It is filled by long-pressing a
     * message in a group and by the member picker. MessageEventBus(MessageInfo) turns the names
     * found in the text into remindId and then clears the map.
     */
    private Map<String, String> remindUsers = new HashMap<>();
    private MentionWatcher.MentionListener mentionListener = new MentionWatcher.MentionListener() {
        @Override
        public void onMentionRemoved(String remindUser) {
            // The removed mention text is normalised before lookup, so "@nick " becomes "nick".
            remindUsers.remove(remindUser.replace("@", "").trim());
        }

        @Override
        public void onMentionInput() {//输入@时选择群成员
            // Only group chats open the member picker; request code 1 is what onActivityResult
            // checks for the picked list.
            if (session.sessionType == 1) {//群聊
                Intent intent = new Intent(ChatActivity.this, ChoiceRemindActivity.class);
                intent.putExtra("groupId", session.toId);
                startActivityForResult(intent, 1);
            }
        }
    };

    private MentionWatcher mentionWatcher;

    /**
     * Replaces the adapter data with the page that holds socrllPosition and scrolls there. page
     * becomes socrllPosition / 20 + 1, so 45 loads page 3. The read runs on the io scheduler
     * through SessionManager.getMessagePage; errors are printed and leave the list unchanged.
     */
    private void loadPageAndScroll(int socrllPosition) {
        page = socrllPosition / PAGE_SIZE + 1;
        Observable.create(subscriber -> {
            subscriber.onStart();

            MessagePageInfo messagePageInfo = null;
            try {
                messagePageInfo = SessionManager.getMessagePage(session.id, page);
                subscriber.onNext(messagePageInfo);
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        MessagePageInfo pageInfo = (MessagePageInfo) o;
                        chatAdapter.setNewData(pageInfo.messageInfos);
                        messages = chatAdapter.getData();

                        // With 60 loaded messages and socrllPosition 45, this scrolls to index 15.
                        // With 0 it targets the last item.
                        int position = Math.min(messages.size() - socrllPosition, messages.size() - 1);
                        RecyclerView.LayoutManager layoutManager = chatList.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);

                    }
                });
    }


    /**
     * One instance is registered with chatAdapter in initWidget and receives every bubble action.
     */
    private final AdapterCallback adapterListener = new AdapterCallback();

    /** The adapter's listener; the package's small listener classes hold it. */
    class AdapterCallback implements ChatAdapter.ChatActionListener {
        final ChatActivity activity = ChatActivity.this;

        /** What MessageRetryTask holds. */
        class ResendCallback {
            final AdapterCallback adapterCallback = AdapterCallback.this;
        }

        @Override
        public void onTouchDown() {
            inputPopup.hidePanel();
        }


        @Override
        public void onCardClick(MessageInfo messageInfo) {
            inputPopup.hidePanel();
            Intent intent = new Intent(ChatActivity.this, DetailedInfoActivity.class);
            // addType is group in a group chat and businessCar otherwise.
            intent.putExtra("firendId", messageInfo.card.userId);
            intent.putExtra("addType", session.sessionType == 1 ? "group" : "businessCar");//群聊  业务员
            startActivity(intent);
        }


        @Override
        public void onTransferClick(MessageInfo messageInfo) {
            // The transfer opens only when the user has a pay wallet and real-name authentication,
            // checked in that order. Each missing step shows its own TipDialog with a listener for
            // the next action.
            inputPopup.hidePanel();
            //跳转转账
            if (!AppDataHolder.UserSession.getInstance().getUser().isPayWallet) {
                TipDialog dialog = new TipDialog(ChatActivity.this);
                dialog.setOnDialogClickListener(new OpenWalletPromptListener(this, dialog));
                dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
            } else if (!AppDataHolder.UserSession.getInstance().getUser().isRealNameAuth) {
                TipDialog dialog = new TipDialog(ChatActivity.this);
                dialog.setOnDialogClickListener(new ConfirmDialogListener(this));
                dialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
            } else {
                Intent intent = new Intent(ChatActivity.this, TransferDetailsActivity.class);
                intent.putExtra("transferId", messageInfo.transfer.id);
                startActivity(intent);
            }
        }

        @Override
        public void onGroupInviteClick(MessageInfo messageInfo) {
            inputPopup.hidePanel();
            Intent intent = new Intent(ChatActivity.this, InvitationGroupActivity.class);
            intent.putExtra("applyId", messageInfo.group.applyId);
            startActivity(intent);
        }

        @Override
        public void onVideoClick(MessageInfo messageInfo) {
            inputPopup.hidePanel();
            //播放视频
            Intent intent = new Intent(ChatActivity.this, VideoPlayActivity.class);
            intent.putExtra("videoPath", messageInfo.video.pathUrl);
            startActivity(intent);
        }


        @Override
        public void onResendClick(MessageInfo messageInfo, int position) {
            // Resends the message at position after stamping it with the current time. For images
            // whose URL already contains xdd/chat, everything from ?x-oss-process=image onward is
            // removed and the content JSON is rebuilt. Media whose path lacks xdd/chat is saved
            // with sendState 0 and uploaded, and it is sent only once the upload returns an
            // address.
            if (!NetworkUtils.isConnected()) {
                toast("网络连接不可用，请稍后再试！");
                return;
            }
            // A position of -1 has no row, so nothing is changed.
            if (position == -1)
                return;
            messages.get(position).time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            String localAddress = "";
            if (messages.get(position).messageType == 1 && messages.get(position).image.imageUrl.contains("xdd/chat")) {
                messages.get(position).image.imageUrl = messages.get(position).image.imageUrl.split("\\?x-oss-process=image")[0];
                messages.get(position).content = new Gson().toJson(messages.get(position).image);
            }
            //未上传的需要先上传再发送
            if (((messages.get(position).messageType == 1) && !messages.get(position).image.imageUrl.contains("xdd/chat"))
                    || ((messages.get(position).messageType == 3) && !messages.get(position).video.pathUrl.contains("xdd/chat"))
                    || ((messages.get(position).messageType == 2) && !messages.get(position).voice.pathUrl.contains("xdd/chat"))) {
                messages.get(position).sendState = 0;
                SessionManager.saveMessage(messages.get(position));
                chatAdapter.setNewData(messages);
                switch (messages.get(position).messageType) {
                    case 1:
                        localAddress = messages.get(position).image.imageUrl;
                        break;
                    case 2:
                        localAddress = messages.get(position).voice.pathUrl;
                        break;
                    case 3:
                        localAddress = messages.get(position).video.pathUrl;
                        break;
                }

                // The upload key comes from CommonUtils.uploadKey with the message type and local
                // path. On success the address goes into the image, voice or video bean and
                // content is rebuilt from it, then saving and sending run on the UI thread. On
                // failure every row with the same msgId gets sendState 1 and is saved.
                UploadUtils.UploadManager.getInstance().upload(CommonUtils.uploadKey(messages.get(position).messageType, localAddress), localAddress, new UploadUtils.UploadManager.UploadCallback() {
                    @Override
                    public void onSuccess(String netAddress, String fileName) {
                        switch (messages.get(position).messageType) {
                            case 1:
                                messages.get(position).image.imageUrl = netAddress;
                                messages.get(position).content = new Gson().toJson(messages.get(position).image);
                                break;
                            case 2:
                                messages.get(position).voice.pathUrl = netAddress;
                                messages.get(position).content = new Gson().toJson(messages.get(position).voice);
                                break;
                            case 3:
                                messages.get(position).video.pathUrl = netAddress;
                                messages.get(position).content = new Gson().toJson(messages.get(position).video);
                                break;
                        }
                        runOnUiThread(() -> {
                            SessionManager.saveMessage(messages.get(position));
                            ImClient.getInstance().sendMessage(messages.get(position));
                        });
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(String error) {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).msgId == messageInfo.msgId) {
                                messages.get(i).sendState = 1;
                                SessionManager.saveMessage(messages.get(i));
                                chatAdapter.setNewData(messages);
                            }
                        }
                    }
                });
            } else {
                // Messages that need no upload, including text and already uploaded media, go to
                // MessageRetryTask with a new ResendCallback, whose run is called directly.
                new MessageRetryTask(new ResendCallback(), position).run();
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onMessageLongClick(MessageInfo messageInfo) {
            // In groups, long-pressing a message inserts an @ mention of its sender unless that
            // nickname is already in remindUsers, and records the sender's fromId for it.
            inputPopup.hidePanel();
            //长按头像 文字@
            if (session.sessionType == 1) {
                if (remindUsers.containsKey(messageInfo.nickname)) {
                    return;
                }
                remindUsers.put(messageInfo.nickname, messageInfo.fromId + "");
                mentionWatcher.insertMention(editText, messageInfo.nickname);
            }
        }

        @Override
        public void onPopupMenu(View parent, MessageInfo messageInfo) {
            // The menu gets the user's group role, or an empty string outside groups or before
            // details load. measure(0, 0) gives its content height before it is shown, so it can
            // be placed that far above parent's top.
            longPressPopup = new MessageLongPopWindow(ChatActivity.this, messageInfo, groupDetails != null ? groupDetails.userType : "");
            longPressPopup.getContentView().measure(0, 0);
            longPressPopup.setHeight(longPressPopup.getContentView().getMeasuredHeight());
            longPressPopup.setOnMessageClickListener(new MessageLongPopWindow.OnMessageClickListener() {
                @Override
                public void onForward() {//转发
                    startActivity(new Intent(ChatActivity.this, ForwardActivity.class).putExtra("messageinfo", messageInfo));
                }

                @Override
                public void onReport(String nickName, int fromId, String toId, int msgId, String uuid) {//举报
                    getPresenter().report(nickName, fromId, toId, msgId, uuid);
                }

                @Override
                public void onCollect(MessageInfo data) {
                    getPresenter().collect(data);
                }

                @Override
                public void onDelete(MessageInfo data) {
                    SessionManager.deleteMessage(data.msgId);
                    messages.remove(data);
                    chatAdapter.notifyDataSetChanged();
                    // Deletion recomputes page from the remaining count: 37 messages give page 2.
                    page = messages.size() / PAGE_SIZE + 1;//聊天消息总数加起来
                }
            });

            int[] location = new int[2];
            //获得parent在当前屏幕的位置
            parent.getLocationOnScreen(location);
            //在parent上方弹出Popup
            longPressPopup.showAtLocation(parent, Gravity.TOP, location[0], location[1] - longPressPopup.getHeight());
        }

        @Override
        public void onVoiceClick(ImageView image, MessageInfo messageInfo, int position, ImageView isRead) {
            // Toggles playback. Tapping the row that is playing stops sound and animation; any
            // other row resets the previous bubble, starts this one's animation and plays its
            // voice path with a MediaCompletionListener. The first play marks the voice as read,
            // rewrites content, saves it and hides the unread dot when one is passed.
            inputPopup.hidePanel();
            if (playingImage != null) {
                playingImage.setImageResource(stoppedIconRes);
                playingImage = null;
            }
            // playingPosition holds the adapter position being played, or -1 when none.
            if (playingPosition == position && BitmapUtils.isPlaying()) {
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                    voiceAnimation = null;
                }
                playingPosition = -1;
                BitmapUtils.stopPlay();
            } else {
                playingPosition = position;
                //当前下标如果小于0，则没有声音可播放
                if (playingPosition == -1) {
                    return;
                }
                playingIconRes = R.drawable.voice_playing;
                stoppedIconRes = R.mipmap.ic_voice_stopped;
                playingImage = image;
                playingImage.setImageResource(playingIconRes);
                // The drawable is cast to AnimationDrawable, so the voice_playing resource set
                // just above has to be an animation drawable.
                voiceAnimation = (AnimationDrawable) image.getDrawable();
                voiceAnimation.start();
                //播放结束后停止动画
                BitmapUtils.play(messageInfo.voice.pathUrl, new MediaCompletionListener(this));
                if (!messages.get(position).voice.read) {
                    messages.get(position).voice.read = true;
                    messages.get(position).content = new Gson().toJson(messages.get(position).voice);
                    SessionManager.saveMessage(messages.get(position));
                    if (isRead != null)
                        isRead.setVisibility(View.GONE);
                }
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onRedPacketClick(MessageInfo messageInfo) {
            // Uses the same wallet and real-name checks as transfers. A packet not yet parsed is
            // read from content, then its details are requested with true; the notice handler
            // requests the same details with false.
            inputPopup.hidePanel();
            //点击了抢红包
            if (!AppDataHolder.UserSession.getInstance().getUser().isPayWallet) {
                TipDialog dialog = new TipDialog(ChatActivity.this);
                dialog.setOnDialogClickListener(new OpenWalletDialogListener(this, dialog));
                dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
            } else if (!AppDataHolder.UserSession.getInstance().getUser().isRealNameAuth) {
                TipDialog dialog = new TipDialog(ChatActivity.this);
                dialog.setOnDialogClickListener(new AuthenticationPromptListener(this));
                dialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
            } else {
                if (messageInfo.redPacket == null) {
                    messageInfo.redPacket = new Gson().fromJson(messageInfo.content, MessageInfo.RedPacketBean.class);
                }
                ChatActivity.this.getPresenter().getRedDetails(messageInfo.redPacket.id + "", true);
            }
        }

        @Override
        public void onGoodsClick(MessageInfo messageInfo) {
            inputPopup.hidePanel();
            Intent intent = new Intent(ChatActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("goodsId", messageInfo.goods.goodsId);
            intent.putExtra("isReturn", true);
            intent.putExtra("isGroup", session.sessionType == 1);//判断是群聊 进入群聊商品详情
            startActivity(intent);
        }

        @Override
        public void onAvatarClick(MessageInfo messageInfo) {//点击头像
            inputPopup.hidePanel();
            // No profile opens in sessions with toId -1 or for senders whose groupRoler is api. A
            // sender with no role is also skipped when the user is an ordinary member (myJoin) and
            // the group has isProtect set.
            if (session.toId == -1) {
                return;
            }
            if (TextUtils.equals(messageInfo.groupRoler, "api")) {
                return;
            }

            if (TextUtils.isEmpty(messageInfo.groupRoler)) {//是成员点击已屏蔽会有限制
                if (groupDetails != null && groupDetails.userType.equals("myJoin") && groupDetails.isProtect) {
                    return;
                }
            }
            Intent intent = new Intent(ChatActivity.this, DetailedInfoActivity.class);
            intent.putExtra("firendId", messageInfo.fromId);
            // groupId is passed when the user created the group, or manages it and the sender has
            // no role. && binds tighter than ||, so with details loaded a creator gets it for
            // every sender.
            if (groupDetails != null && (groupDetails.userType.equals("myCreate") || groupDetails.userType.equals("myManager") && TextUtils.isEmpty(messageInfo.groupRoler))) {
                intent.putExtra("groupId", groupDetails.id + "");
            }
            ChatActivity.this.startActivity(intent);
        }

        @Override
        public void onH5Click(MessageInfo messageInfo) {
            //跳转H5界面
            Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.H5URL, messageInfo.h5Bean.url);
            intent.putExtra(WebViewActivity.TITLE, messageInfo.h5Bean.content);
            startActivity(intent);
        }

        @Override
        public void onCallClick(boolean isBan) {
            ForbiddenPopWindow popWindow = new ForbiddenPopWindow(ChatActivity.this);
            popWindow.show(chatList, getWindow(), isBan);
        }

        @Override
        public void onNoticeClick(MessageInfo messageInfo) {
            // noticeType picks the screen. Types 2 and 4 open two review screens with the id
            // parsed as int, 1 opens red packet details with the id as text, and 7 and 18 open the
            // transfer with the id parsed as long.
            inputPopup.hidePanel();
            //点击通知消息
            switch (messageInfo.notice.noticeType) {
                case 2:
                    Intent intent1 = new Intent(ChatActivity.this, ExamineAddGroupActivity.class);
                    intent1.putExtra("applyId", Integer.parseInt(messageInfo.notice.id));
                    startActivity(intent1);
                    break;

                case 4:
                    Intent intent11 = new Intent(ChatActivity.this, ExamineCodeAddActivity.class);
                    intent11.putExtra("applyId", Integer.parseInt(messageInfo.notice.id));
                    startActivity(intent11);
                    break;

                case 1:
                    Intent intent2 = new Intent(ChatActivity.this, RedPacketDetailsActivity.class);
                    intent2.putExtra("redId", messageInfo.notice.id);
                    startActivity(intent2);
                    break;
                case 7:
                case 18:
                    Intent intent3 = new Intent(ChatActivity.this, TransferDetailsActivity.class);
                    intent3.putExtra("transferId", Long.parseLong(messageInfo.notice.id));
                    startActivity(intent3);
                    break;

                // This type is the local notice added when the server returns receipt code 5. The
                // dialog sends a friend request to the chat's contact (FriendRequestInputListener).
                case -1://好友申请
                    EditDialog dialog = new EditDialog(ChatActivity.this);
                    dialog.setOnDialogClickListener(new FriendRequestInputListener(this, dialog));
                    dialog.show("添加好友", "填写验证信息", "我是" + AppDataHolder.UserSession.getInstance().getUser().nickName);
                    break;
            }
        }

        @Override
        public void onImageClick(View parent, MessageInfo messageInfo) {
            // isFastClick screens out repeated taps. The photo dialog gets the session id, this
            // message's uuid and the image URL without its ?x-oss-process=image suffix.
            inputPopup.hidePanel();
            //点击了图片
            if (!BitmapUtils.isFastClick()) {
                Bundle bundle = new Bundle();
                bundle.putLong("sessionId", session.id);
                bundle.putString("messageId", messageInfo.uuid);
                bundle.putString("firstImage", messageInfo.image.imageUrl.split("\\?x-oss-process=image")[0]);
                PhotoDialog dialog = new PhotoDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Hides the input panel on the UI thread. Once group or contact details have been loaded, it
     * also saves unReadNum as 0 before closing.
     */
    @Override
    public void finish() {
        runOnUiThread(() -> {
            if (inputPopup != null) {
                inputPopup.hidePanel();
            }
        });
        if (groupDetails != null || contact != null) {
            if (session != null && session.unReadNum != 0) {
                session.unReadNum = 0;
                SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum"}), ConflictAlgorithm.None);
            }
        }

        super.finish();
    }


    /**
     * Deletes the JPush tag named after toId, with sequence 1, and the stored session before
     * closing. groupDetails is cleared first, so finish writes no unread count unless contact is
     * set.
     */
    @Override
    public void dismissSession() {
        Set<String> set = new HashSet<>();
        set.add(session.toId + "");
        JPushInterface.deleteTags(this, 1, set);
        groupDetails = null;
        SessionManager.deleteSession(session.id);
        finish();
    }

    @Override
    public void onCollectSuccess() {
        toast("收藏成功");
    }

    /**
     * Stops the animation and restores the stopped icon; the player itself is not touched here.
     */
    public void stopVoicePlayback() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }

        if (playingImage != null) {
            playingImage.setImageResource(stoppedIconRes);
            playingImage = null;
        }
    }

    @Override
    public void onForceLogout(int code, String reason) {
        // Code 9 deletes the stored session and closes the chat after 1000 ms; other codes do
        // nothing here.
        if (code == 9) {//远程登陆
            SessionManager.deleteSession(session.id);
            chatList.postDelayed(this::finish, 1000);
        }
    }

    //隐藏公告
    @Override
    public void hideNotice() {
        layNotice.setVisibility(View.GONE);
    }

    /**
     * 截屏通知服务器
     */
    public void sendScreenshotNotice(String roomId) {
        // Builds a messageType 9 notice with noticeType 10 from the current user and session and
        // hands it straight to ImClient. Unlike the send handlers, it is neither saved locally nor
        // added to the list.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.sessionId = session.id;
        messageInfo.header = currentUser.headImg;
        messageInfo.nickname = currentUser.nickName;
        messageInfo.sendState = 0;
        messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        messageInfo.time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        messageInfo.fromId = Long.parseLong(currentUser.id);
        messageInfo.toId = session.toId;
        messageInfo.type = session.sessionType == 1 ? 1 : 0;
        messageInfo.messageType = 9;
        MessageInfo.NoticeBean noticeBean = new MessageInfo.NoticeBean();
        noticeBean.content = "在聊天中进行了截屏";
        noticeBean.userName = currentUser.nickName;
        noticeBean.userId = session.userId;
        noticeBean.noticeType = 10;
        messageInfo.notice = noticeBean;
        messageInfo.content = new Gson().toJson(noticeBean);
        ImClient.getInstance().sendMessage(messageInfo);
    }

    /**
     * 软键盘高度变化的监听
     *
     * @param height 软键盘高度
     * @param state  软键盘状态
     */
    public void onSoftInputHeightChanged(int height, int state) {
        // Only positive heights are kept, in the softInputHeight preference, and each one also
        // scrolls the list to the last item.
        if (height > 0) {
            AppDataHolder.UserSession.getPreferences().edit().putInt("softInputHeight", height).apply();
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showGroupDetails(GroupDetailsEntity bean) {
        // A mute timer from an earlier call is cancelled first, so refreshed details do not leave
        // two timers updating the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A deleted group removes the stored session and its push tag and closes without keeping
        // the details.
        if (bean.isDelete) {
            toast("该群已解散");
            SessionManager.deleteSession(session.id);
            Set<String> set = new HashSet<>();
            set.add(session.toId + "");
            JPushInterface.deleteTags(this, 1, set);
            finish();
            return;
        }

        groupDetails = bean;
        // grade chooses the badge; any other value leaves the badge as it was.
        switch (bean.grade) {
            case "superVip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.ic_super_vip);
                break;
            case "vip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.ic_vip);
                break;
            case "general":
                vip.setVisibility(View.GONE);
                break;
        }
        //设置聊天名称
        if (!TextUtils.equals(session.name, bean.name)) {
            // Name and header changes are written back to the stored session one column at a time,
            // and only when they differ.
            session.name = bean.name;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"name"}), ConflictAlgorithm.None);
        }
        if (!TextUtils.equals(session.header, bean.groupHeadImg)) {
            session.header = bean.groupHeadImg;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"header"}), ConflictAlgorithm.None);
        }

        title.setText(bean.name);
        title.setTextSize(16);
        num.setText("(" + bean.memberNum + ")");
        // Any status other than empty or normal opens a dialog. For ban, the creator may appeal
        // (UnsealDetailsActivity when isAppeal is set, ApplyUnsealActivity otherwise) and others
        // just close. For any other status the creator dissolves the group and others quit it
        // through the presenter. Cancel finishes.
        if (!TextUtils.isEmpty(bean.status) && !TextUtils.equals(bean.status, "normal")) {
            TipDialog dialog = new TipDialog(ChatActivity.this);
            dialog.setOnDialogClickListener(() -> {
                if (TextUtils.equals(bean.status, "ban")) {//临时封停
                    if (bean.userType.equals("myCreate")) {
                        Intent intent = new Intent();
                        intent.setClass(this, bean.isAppeal ? UnsealDetailsActivity.class : ApplyUnsealActivity.class);
                        intent.putExtra("type", "group");
                        intent.putExtra("groupId", session.toId);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {//永久封停
                    if (bean.userType.equals("myCreate")) {
                        getPresenter().dissolveGroup(session.toId);
                    } else {
                        getPresenter().quitGroup(session.toId);
                    }
                }
            });

            dialog.setOnCancelClickListener(this::finish);
            String message;
            String confirm;
            String cancel;
            if (TextUtils.equals(bean.status, "ban")) {
                confirm = bean.userType.equals("myCreate") ? "申请解封" : "知道了";
                cancel = bean.userType.equals("myCreate") ? "返回" : "";
                message = bean.userType.equals("myCreate") ? "该群因涉及相关违规条例，已被临时封停不能使用。封禁期限至" + bean.banTime : "该群因涉及相关违规条例，已被临时封停不能使用。群主申诉成功后，可恢复使用。";
            } else {
                confirm = bean.userType.equals("myCreate") ? "解散群聊" : "退出群聊";
                cancel = "返回";
                message = "该群因涉及相关违规条例\n已被永久封停不能使用";
            }
            dialog.show("提示", message, cancel, confirm);
        }
        if (!TextUtils.isEmpty(bean.notice) && bean.isOpenNotice) {
            notice.setText(bean.notice);
            notice.startScroll();
            layNotice.setVisibility(View.VISIBLE);
        } else {
            notice.stopScroll();
            layNotice.setVisibility(View.GONE);
        }
        // The all-member mute applies only to ordinary members (myJoin), while a positive
        // countDown mutes this user whatever the role. Either one replaces the input bar with the
        // forbidden bar.
        if (bean.isForbidden && bean.userType.equals("myJoin")) {//全员禁言
            layEdit.setVisibility(View.GONE);
            layForbidden.setVisibility(View.VISIBLE);
            tvForbidden.setText("全员禁言");
        } else if (bean.countDown > 0) {//单人禁言
            layEdit.setVisibility(View.GONE);
            layForbidden.setVisibility(View.VISIBLE);
            tvForbidden.setText("约" + CommonUtils.muteTimeLeft(bean.countDown) + "后解除禁言");
        } else {
            layEdit.setVisibility(View.VISIBLE);
            layForbidden.setVisibility(View.GONE);
        }
        // A timer runs only for a personal mute under an hour. countDown is in seconds: 600 gives
        // 600000 ms with a tick every 60000 ms. The label never shows less than one minute, and
        // onFinish restores the input bar and zeroes countDown, so the send check passes again.
        if (!bean.isForbidden && bean.countDown > 0 && bean.countDown < 60 * 60) {//倒计时结束自动开启输入
            countDownTimer = new CountDownTimer(bean.countDown * 1000, 1000 * 60) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished < 1000 * 60) {
                        millisUntilFinished = 1000 * 60;
                    }
                    tvForbidden.setText("约" + CommonUtils.muteTimeLeft((int) (millisUntilFinished / 1000)) + "后解除禁言");

                }

                @Override
                public void onFinish() {
                    layForbidden.setVisibility(View.GONE);
                    layEdit.setVisibility(View.VISIBLE);
                    bean.countDown = 0;
                }
            };
            countDownTimer.start();
        }

        if (bean.userType.equals("myJoin")) {
            closeNotice.setVisibility(View.GONE);
        } else {
            closeNotice.setVisibility(View.VISIBLE);
        }
        if (session.clearTime != bean.cleanTime) {
            session.clearTime = bean.cleanTime;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"clearTime"}), ConflictAlgorithm.None);
        }

        //开启截屏后 监听
        if (bean.isScreenshot) {
            screenshotObserver.setListener(new ScreenshotListener(this));
            screenshotObserver.startListen();
        } else {
            screenshotObserver.setListener(null);
            screenshotObserver.stopListen();
        }
        //红包金额
        if (chatAdapter.isShowAmount() != bean.isRedPrice) {
            chatAdapter.setShowAmount(bean.isRedPrice);
        }
    }

    @Override
    public void showContact(ContactsEntity bean) {
        // contact is stored even when null. A null result stops here, and the send path keeps
        // waiting.
        contact = bean;
        if (bean == null) {
            return;
        }
        //注销
        if (TextUtils.equals(bean.userStatus, "logout")) {
            // Each inactive userStatus only shows a toast; the chat stays open.
            toast("该用户已注销");
        } else if (TextUtils.equals(bean.userStatus, "forever")) {
            toast("该用户已被封禁");
        } else if (TextUtils.equals(bean.userStatus, "ban")) {
            toast("该用户已被封禁");
        } else if (TextUtils.equals(bean.userStatus, "frozen")) {//冻结
            toast("该用户已被冻结");
        }
        String aliasName = "";
        // The title uses friendName when set and falls back to friendNickName, and the same text
        // is saved as the session name.
        if (TextUtils.isEmpty(bean.friendName)) {
            aliasName = bean.friendNickName;
        } else {
            aliasName = bean.friendName;
        }
        //设置聊天名称
        if (!TextUtils.equals(session.name, aliasName)) {
            session.name = aliasName;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"name"}), ConflictAlgorithm.None);
        }
        if (!TextUtils.equals(session.header, bean.friendHead)) {
            session.header = bean.friendHead;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"header"}), ConflictAlgorithm.None);
        }
        title.setText(aliasName);
        title.setTextSize(20);
        vip.setVisibility(View.GONE);

        if (session.clearTime != bean.cleanTime) {
            session.clearTime = bean.cleanTime;
            SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"clearTime"}), ConflictAlgorithm.None);
        }

        //开启截屏后 监听
        if (bean.screenshot) {
            screenshotObserver.setListener(new ScreenshotListener(this));
            screenshotObserver.startListen();
        } else {
            screenshotObserver.setListener(null);
            screenshotObserver.stopListen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the members picked after an @ was typed. The last character of
        // the input is removed first. Each picked nickname not already in remindUsers is then
        // inserted as a mention and mapped to its friendUserId. Every other result goes to
        // functionFragment.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<ContactsEntity> list = (List<ContactsEntity>) data.getSerializableExtra("remindlist");
            if (list == null) {
                return;
            }
            Editable editable = editText.getText();
            int index = editable.length() - 1;
            editText.setText(editable.delete(index, editable.length()));
            editText.setSelection(editText.getText().length());
            for (int i = 0; i < list.size(); i++) {
                if (remindUsers.containsKey(list.get(i).friendNickName)) {
                    continue;
                }
                mentionWatcher.insertMention(editText, list.get(i).friendNickName);
                remindUsers.put(list.get(i).friendNickName, list.get(i).friendUserId + "");
            }
        } else {//交给功能面板处理
            functionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases what initWidget and the detail callbacks started: the mute timer, pending handler
     * posts, the soft-input helper, the screenshot listener, the open-session markers and voice
     * playback. handler is nulled after its callbacks are removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (softInputHelper != null) {
            softInputHelper.release();
        }
        handler = null;
        if (screenshotObserver != null) {
            screenshotObserver.setListener(null);
            screenshotObserver.stopListen();
        }
        if (inputPopup != null) {
            inputPopup.hidePanel();
        }
        MApplication.openSessionToId = -1;
        MApplication.openSessionId = -1;
        BitmapUtils.release();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }

        if (playingImage != null) {
            playingImage.setImageResource(stoppedIconRes);
            playingImage = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open panel; the activity goes back only when hidePanel returns
        // false.
        if (!inputPopup.hidePanel()) {
            super.onBackPressed();
        }
    }

    /**
     * Stops listening for keyboard height and ends voice playback and its animation while another
     * screen is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (softInputHelper != null) {
            softInputHelper.setListener(null);
        }
        BitmapUtils.release();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }

        if (playingImage != null) {
            playingImage.setImageResource(stoppedIconRes);
            playingImage = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (softInputHelper != null) {
            softInputHelper.setListener(this);
        }

        if (session == null)
            return;
        // The session is re-read from the database by toId and sessionType on every resume,
        // replacing the in-memory copy with the stored row. If the row is gone, no details are
        // requested.
        session = SessionManager.findSession(session.toId, session.sessionType);

        if (session == null)
            return;
        if (session.sessionType == 1)
            getPresenter().getGroupDetails(session.toId);
        else {
            getPresenter().getFriendDetails(session.toId);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public boolean isNeedHideInput() {
        return false;
    }


    /**
     * Target from the socrllPosition extra, counted back from the newest message.
     */
    private int scrollPosition;
    /**
     * Number on the bottom banner; it is reset when the list reaches the bottom or the banner is
     * tapped.
     */
    private int newMessageCount = 0;
    /**
     * Set when offline messages came in while the list was scrolled up. The next arrival at the
     * bottom, or a tap on the bottom banner, reloads page 1.
     */
    private boolean hasPendingNewMessages = false;
    /**
     * Highest page loaded. It is 1 after a reload, is raised by onScrolled, and is recomputed from
     * the message count after deletions and incoming notices.
     */
    private int page = 1;
    private int playingPosition = -1;

    /**
     * True once the adapter holds as many rows as the session has. onScrolled also sets it just
     * before loading.
     */
    private boolean allMessagesLoaded = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(RefreshMessageEvent event) {
        // With onlyAtBottom, page 1 is reloaded only when the list is at the bottom (last two
        // positions), which keeps older pages loaded while the user reads them. Otherwise it
        // always reloads.
        if (event.onlyAtBottom) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chatList.getLayoutManager();
            int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (last >= linearLayoutManager.getItemCount() - 2) {//显示到底了就刷新
                page = 1;
                loadMessages();
            }
        } else {
            page = 1;
            loadMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OfflineMessageStatus(OfflineMessageEvent event) {
        // At the bottom, page 1 is reloaded and the list scrolls to the end. Otherwise the session
        // is re-read for its unread count, which becomes the bottom banner's number, and the
        // reload waits for hasPendingNewMessages to be consumed.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= linearLayoutManager.getItemCount() - 2) {//显示到底了就刷新
            page = 1;
            loadMessages();
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            hasPendingNewMessages = true;
            session = SessionManager.findSession(session.toId, session.sessionType);
            newMessageCount = session.unReadNum;
            newMessageBottom.setText(newMessageCount + "条新消息");
            layNewMessageBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送图片、语音、视频消息：先上传再通知服务器发送
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageSendEvent event) {
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        // Sends an image, voice or video for event.type 1, 2 or 3. The message is saved and shown
        // with sendState 0, the file is uploaded, and only the uploaded address is sent.
        MessageInfo bean = event.message;
        String localAddress = "";
        switch (event.type) {
            case 1:
                localAddress = bean.image.imageUrl;

                //不是管理员则判断是否屏蔽群图片
                if (session.sessionType == 1 && groupDetails != null && groupDetails.userType.equals("myJoin") && groupDetails.isAdFilter) {
                    // An ordinary member of a group with isAdFilter set cannot send an image from
                    // which BitmapUtils.decodeQrCode reads any text.
                    if (!TextUtils.isEmpty(BitmapUtils.decodeQrCode(BitmapFactory.decodeFile(localAddress)))) {
                        toast("不支持的消息内容");
                        return;
                    }
                }
                break;
            case 2:
                localAddress = bean.voice.pathUrl;
                break;
            case 3:
                localAddress = bean.video.pathUrl;
                break;
        }
        // A missing local path, or a type other than 1 to 3, stops here before anything is saved.
        if (TextUtils.isEmpty(localAddress))
            return;


        bean.sessionId = session.id;
        bean.header = currentUser.headImg;
        bean.nickname = currentUser.nickName;
        bean.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        bean.sendState = 0;
        bean.sendTime = System.currentTimeMillis();
        bean.time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        bean.fromId = Long.parseLong(currentUser.id);
        bean.toId = session.toId;
        bean.userId = AppDataHolder.UserSession.getInstance().getUser().id;
        bean.type = session.sessionType == 1 ? 1 : 0;
        // Saving before the upload shows the pending bubble at once. onSuccess saves again with
        // the uploaded address and also updates the session preview.
        SessionManager.saveMessage(bean);
        messages.add(bean);
        chatAdapter.setNewData(messages);
        chatList
                .scrollToPosition(chatAdapter.getItemCount() - 1);


        UploadUtils.UploadManager.getInstance().upload(CommonUtils.uploadKey(event.type, localAddress), localAddress, new UploadUtils.UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String netAddress, String fileName) {
                switch (event.type) {
                    case 1:
                        bean.image.imageUrl = netAddress;
                        bean.content = new Gson().toJson(bean.image);
                        break;
                    case 2:
                        bean.voice.pathUrl = netAddress;
                        bean.content = new Gson().toJson(bean.voice);
                        break;
                    case 3:
                        bean.video.pathUrl = netAddress;
                        bean.content = new Gson().toJson(bean.video);
                        break;
                }
                session.latelyMessage = new Gson().toJson(bean);
                session.latelyTime = System.currentTimeMillis();
                SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"latelyMessage", "latelyTime"}), ConflictAlgorithm.None);
                SessionManager.saveMessage(bean);
                ImClient.getInstance().sendMessage(bean);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String error) {
                // Failure marks rows with the same msgId as sendState 1 and redraws only those
                // rows.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgId == bean.msgId) {
                        messages.get(i).sendState = 1;
                        SessionManager.saveMessage(messages.get(i));
                        chatAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    /**
     * 发送消息
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo bean) {
        // Direct messages pass a fixed sequence of gates before being stamped and sent: network,
        // loaded details, all-member mute, personal mute, then the ad filter for ordinary members.
        // Each gate returns without saving anything.
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        //未获取到群详情或好友详情 延迟发送
        if (groupDetails == null && contact == null && session.toId != -1) {
            // Until group or contact details arrive, the bean is tried again one second later
            // through MessageResendTask on handler. Sessions with toId -1 skip this wait.
            handler.postDelayed(new MessageResendTask(bean), 1000);
            return;
        }
        if (groupDetails != null && groupDetails.isForbidden && groupDetails.userType.equals("myJoin")) {
            toast("全员禁言，无法发送消息");
            return;
        }
        if (groupDetails != null && groupDetails.countDown > 0) {
            toast("已被禁言，无法发送消息");
            return;
        }
        //本地关键字提示
        if (groupDetails != null && session.sessionType == 1 && groupDetails.userType.equals("myJoin") && bean.messageType == 0 && CommonUtils.hasBlockedWord(bean.text.content) && groupDetails.isAdFilter) {
            // The filter applies only to ordinary members (myJoin) of groups with isAdFilter set.
            // Text containing a blocked word, or an image flagged isQr, is refused with a toast.
            Toast.makeText(MApplication.appContext, "不支持的消息内容", Toast.LENGTH_SHORT).show();
            return;
        } else if (groupDetails != null && session.sessionType == 1 && groupDetails.userType.equals("myJoin") && bean.messageType == 1 && bean.image.isQr && groupDetails.isAdFilter) {
            Toast.makeText(MApplication.appContext, "不支持的消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        //艾特人员id
        if (bean.messageType == 0 && bean.text.content.contains("@")) {
            // remindId gets the id of every nickname in remindUsers that appears in the text. With
            // remindUsers {nick=12} and the text @nick hello, remindId is [12].
            bean.text.remindId = new ArrayList<>();
            for (Object key : remindUsers.keySet()) {
                if (bean.text.content.contains(key.toString())) {
                    bean.text.remindId.add(remindUsers.get(key.toString()));
                }
            }
        }

        //禁言提示
        if (bean.messageType == 11) {
            // A messageType 11 shows the mute popup, and the message is still sent.
            ForbiddenPopWindow popWindow = new ForbiddenPopWindow(ChatActivity.this);
            popWindow.show(chatList, getWindow(), true);
        }

        bean.sessionId = session.id;
        bean.header = currentUser.headImg;
        bean.nickname = currentUser.nickName;
        bean.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        bean.sendState = 0;
        bean.sendTime = System.currentTimeMillis();
        bean.time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Outgoing messages get readTime now, so shouldShowTime keeps them for ReadTimeUpdater on
        // later loads.
        bean.readTime = System.currentTimeMillis();
        bean.fromId = Long.parseLong(currentUser.id);
        bean.toId = session.toId;
        bean.userId = AppDataHolder.UserSession.getInstance().getUser().id;
        bean.type = session.sessionType == 1 ? 1 : 0;
        SessionManager.saveMessage(bean);
        messages.add(bean);
        chatAdapter.setNewData(messages);
        chatList
                .scrollToPosition(chatAdapter.getItemCount() - 1);
        session.latelyMessage = new Gson().toJson(bean);
        session.latelyTime = System.currentTimeMillis();
        SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"latelyMessage", "latelyTime"}), ConflictAlgorithm.None);
        ImClient.getInstance().sendMessage(bean);
        // Mentions are cleared after each send, so the next message starts with an empty map.
        remindUsers.clear();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(MessageStatusEvent event) {
        // Transfer rows (messageType 5) are re-parsed from content. The one whose id matches gets
        // the event status written back into content and is saved.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageType == 5) {
                messages.get(i).transfer = new Gson().fromJson(messages.get(i).content, MessageInfo.TransferBean.class);
                if (messages.get(i).transfer.id == event.transferId) {
                    messages.get(i).transfer.status = event.status;
                    messages.get(i).content = new Gson().toJson(messages.get(i).transfer);
                    SessionManager.saveMessage(messages.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(OfflineMessageStatusEvent event) {
        // An offline status event reloads the newest page and scrolls to the last item, through
        // position 0.
        loadPageAndScroll(0);
    }

    /**
     * 接收到消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(MessageReceivedEvent event) {
        // Looks up stored messages with getMessagesByUuid(mr.i) and returns when the first one
        // belongs to another session. When mr.e is 1, mr.c decides the action: 7 or 8 deletes the
        // session and closes, 5 adds a local notice with noticeType -1 and text mr.m, 16 refetches
        // group details, and other values show mr.m.
        List<MessageInfo> list = SessionManager.getMessagesByUuid(event.message.mr.i);
        if (list != null && list.size() != 0 && list.get(0).sessionId != session.id) {
            return;
        }
        if (event.message.mr.e == 1) {
            if (event.message.mr.c == 8 || event.message.mr.c == 7) {
                SessionManager.deleteSession(session.id);
                finish();
            }
            if (event.message.mr.c == 5) {
                MessageInfo message = new MessageInfo();
                message.sessionId = session.id;
                message.header = currentUser.headImg;
                message.nickname = currentUser.nickName;
                message.uuid = UUID.randomUUID().toString().replaceAll("-", "");
                message.sendState = 0;
                message.time = CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                message.sendTime = System.currentTimeMillis();
                message.readTime = System.currentTimeMillis();
                message.fromId = Long.parseLong(currentUser.id);
                message.toId = session.toId;
                message.userId = AppDataHolder.UserSession.getInstance().getUser().id;
                message.type = session.sessionType == 1 ? 1 : 0;
                message.messageType = 9;
                MessageInfo.NoticeBean noticeBean = new MessageInfo.NoticeBean();
                noticeBean.noticeType = -1;
                noticeBean.content = event.message.mr.m;
                message.notice = noticeBean;
                message.content = new Gson().toJson(noticeBean);
                SessionManager.saveMessage(message);
                messages.add(message);
                chatAdapter.setNewData(messages);
                chatList
                        .scrollToPosition(chatAdapter.getItemCount() - 1);
            } else if (event.message.mr.c == 16) {
                getPresenter().getGroupDetails(session.toId);
            } else {
                toast(event.message.mr.m);
            }
        }

        // Each row whose uuid equals mr.i then gets sendState 2 when mr.c is 0 and 1 otherwise,
        // plus a readTime, and is saved and redrawn.
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).uuid, event.message.mr.i)) {
                messages.get(i).sendState = event.message.mr.c == 0 ? 2 : 1;
                messages.get(i).readTime = System.currentTimeMillis();
                SessionManager.saveMessage(messages.get(i));
                chatAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 接收到群通知 特殊的消息
     *
     * @param event
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageReceivedLocalEvent event) {
        // Other sessions are ignored, and an UnreadCountEvent of 1 is posted unless the session is
        // undisturb. Notices update the matching rows before the message itself is saved and
        // appended.
        if (event.message.sessionId != session.id)
            return;
        if (!session.undisturb) {
            EventBus.getDefault().post(new UnreadCountEvent(1));
        }
        //禁言提示
        if (event.message.messageType == 11) {
            ForbiddenPopWindow popWindow = new ForbiddenPopWindow(ChatActivity.this);
            popWindow.show(chatList, getWindow(), false);
        }

        switch (event.message.messageType) {
            case 9://群通知系统消息
                switch (event.message.notice.noticeType) {
                    case 1://红包通知
                        // A red packet notice requests details, with false, for each matching
                        // packet when the notice's userId is not the current user.
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).messageType == 4) {
                                messages.get(i).redPacket = new Gson().fromJson(messages.get(i).content, MessageInfo.RedPacketBean.class);
                                if (messages.get(i).redPacket.id == Long.parseLong(event.message.notice.id) && !TextUtils.equals(event.message.notice.userId, AppDataHolder.UserSession.getInstance().getUser().id)) {
                                    getPresenter().getRedDetails(messages.get(i).redPacket.id + "", false);
                                }
                            }
                        }
                        break;

                    case 8://群已解散
                    case 13://被移出群聊
                        StringBuilder sb = new StringBuilder();
                        // Type 8 reports the group as dissolved and type 13 as being removed. Both
                        // drop the session and its push tag, then close without saving the notice.
                        sb.append(event.message.notice.noticeType == 8 ? session.name + "已被群主解散" : "您已被移出群聊" + session.name);
                        toast(sb.toString());
                        SessionManager.deleteSession(session.id);
                        Set<String> set = new HashSet<>();
                        set.add(session.toId + "");
                        JPushInterface.deleteTags(this, 1, set);
                        finish();
                        return;
                    case 3://群设置变更
                        // For group setting changes, isRedPrice, isProtect and isAdFilter are
                        // copied from the notice value into groupDetails. isForbidden, and
                        // forbiddenUser for the current user, refetch the details so the mute bars
                        // are rebuilt.
                        switch (event.message.notice.key) {
                            case "isRedPrice":
                                groupDetails.isRedPrice = (Boolean) event.message.notice.value;
                                if (chatAdapter.isShowAmount() != groupDetails.isRedPrice) {
                                    chatAdapter.setShowAmount(groupDetails.isRedPrice);
                                }
                                break;
                            case "isForbidden":
                                if (session.sessionType == 1)
                                    getPresenter().getGroupDetails(session.toId);
                                else
                                    getPresenter().getFriendDetails(session.toId);
                                break;

                            case "isProtect":
                                groupDetails.isProtect = (Boolean) event.message.notice.value;
                                break;
                            case "forbiddenUser":
                                if (event.message.notice.userId.equals(currentUser.id)) {
                                    if (session.sessionType == 1)
                                        getPresenter().getGroupDetails(session.toId);
                                    else
                                        getPresenter().getFriendDetails(session.toId);
                                }
                                break;
                            case "isAdFilter":
                                groupDetails.isAdFilter = (Boolean) event.message.notice.value;
                                break;
                        }
                        break;
                    case 5:
                        getPresenter().getGroupDetails(session.toId);
                        break;
                    // Type 7 sets the matching transfer's status to 1 and type 18 sets it to 2,
                    // saving each changed row.
                    case 7:
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).messageType == 5) {
                                messages.get(i).transfer = new Gson().fromJson(messages.get(i).content, MessageInfo.TransferBean.class);
                                if (messages.get(i).transfer.id == Long.parseLong(event.message.notice.id)) {
                                    messages.get(i).transfer.status = 1;
                                    messages.get(i).content = new Gson().toJson(messages.get(i).transfer);
                                    SessionManager.saveMessage(messages.get(i));
                                    chatAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        break;
                    case 18:
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).messageType == 5) {
                                messages.get(i).transfer = new Gson().fromJson(messages.get(i).content, MessageInfo.TransferBean.class);
                                if (messages.get(i).transfer.id == Long.parseLong(event.message.notice.id)) {
                                    messages.get(i).transfer.status = 2;
                                    messages.get(i).content = new Gson().toJson(messages.get(i).transfer);
                                    SessionManager.saveMessage(messages.get(i));
                                    chatAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        break;
                    case 6://撤回消息
                        // A recall removes the first row whose uuid equals the notice id from the
                        // database and the list, and closes an open long-press menu. The notice
                        // itself is then appended below like any other message.
                        ArrayList<MessageInfo> removList = new ArrayList<>();
                        int removeIndex = 0;
                        for (; removeIndex < messages.size(); removeIndex++) {
                            if (TextUtils.equals(messages.get(removeIndex).uuid, event.message.notice.id)) {
                                SessionManager.deleteMessage(messages.get(removeIndex).msgId);
                                if (longPressPopup != null && longPressPopup.isShowing()) {//关闭长按弹窗
                                    longPressPopup.dismiss();
                                }
                                removList.add(messages.get(removeIndex));
                                break;
                            }
                        }
                        messages.removeAll(removList);
                        chatAdapter.notifyItemChanged(removeIndex);
                        break;
                }
                break;
        }
        // Every message that gets here zeroes unread and gets readTime now. It becomes the session
        // preview, with latelyTime parsed from its time text.
        session.unReadNum = 0;
        event.message.readTime = System.currentTimeMillis();
        session.latelyMessage = new Gson().toJson(event.message);
        session.latelyTime = CommonUtils.parseTime(event.message.time, "yyyy-MM-dd HH:mm:ss");
        SessionManager.getDatabase().update(session, new ColumnsValue(new String[]{"unReadNum", "latelyMessage", "latelyTime"}), ConflictAlgorithm.None);
        SessionManager.saveMessage(event.message);
        messages.add(event.message);
        chatAdapter.setNewData(messages);
        //处理滚动
        page = messages.size() / PAGE_SIZE + 1;
        // page follows the new count: 45 messages give 45 / 20 + 1 = 3. At the bottom the list
        // follows the new row; otherwise the bottom banner counts one more.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (last >= linearLayoutManager.getItemCount() - 2) {//显示到底了
            chatList
                    .scrollToPosition(chatAdapter.getItemCount() - 1);
            layNewMessageBottom.setVisibility(View.GONE);
            newMessageCount = 0;
        } else {
            newMessageCount++;
            newMessageBottom.setText(newMessageCount + "条新消息");
            layNewMessageBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRedDetailsOpened(RedDetailsEntity redDetailsEntity) {
        // Maps the details to a redStatus code: 4 when isBlack. Otherwise QHB gives 1 if isGain
        // else 0, YQG gives 2, YJS gives 3, and any other status gives 0. Every red packet row
        // (messageType 4) is re-parsed, the one with this id stores that code, and then the
        // details screen opens.
        int status = 0;
        if (redDetailsEntity.isBlack) {
            status = 4;
        } else {
            switch (redDetailsEntity.redStatus) {
                case "QHB":
                    status = redDetailsEntity.isGain ? 1 : 0;
                    break;
                case "YQG":
                    status = 2;
                    break;
                case "YJS":
                    status = 3;
                    break;
            }
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageType == 4) {
                messages.get(i).redPacket = new Gson().fromJson(messages.get(i).content, MessageInfo.RedPacketBean.class);
                if (messages.get(i).redPacket.id == redDetailsEntity.id) {
                    messages.get(i).redPacket.redStatus = status;
                    messages.get(i).content = new Gson().toJson(messages.get(i).redPacket);
                    SessionManager.saveMessage(messages.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }
        Intent intent2 = new Intent(ChatActivity.this, RedPacketDetailsActivity.class);
        intent2.putExtra("redDetails", redDetailsEntity);
        startActivity(intent2);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onRedDetailsLoaded(RedDetailsEntity redDetailsEntity, boolean isOpen) {
        // Applies the same status mapping to the matching rows as onRedDetailsOpened. Only with
        // isOpen does it go on to show anything.
        int status = 0;
        if (redDetailsEntity.isBlack) {
            status = 4;
        } else {
            switch (redDetailsEntity.redStatus) {
                case "QHB":
                    status = redDetailsEntity.isGain ? 1 : 0;
                    break;
                case "YQG":
                    status = 2;
                    break;
                case "YJS":
                    status = 3;
                    break;
            }
        }

        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageType == 4) {
                messages.get(i).redPacket = new Gson().fromJson(messages.get(i).content, MessageInfo.RedPacketBean.class);
                if (messages.get(i).redPacket.id == redDetailsEntity.id) {
                    messages.get(i).redPacket.redStatus = status;
                    messages.get(i).content = new Gson().toJson(messages.get(i).redPacket);
                    SessionManager.saveMessage(messages.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }

        if (!isOpen)
            return;

        //如果需要弹出红包 界面
        if (redDetailsEntity.isGain || (redDetailsEntity.isRedOwner && session.sessionType != 1)) {//是领取者 或者是单聊发起人
            // Details open directly when isGain is set, or when the user owns the packet in a
            // one-to-one chat. Otherwise RedPacketPopWindow is shown with RedPacketSelectHandler
            // as its open listener.
            Intent intent2 = new Intent(ChatActivity.this, RedPacketDetailsActivity.class);
            intent2.putExtra("redDetails", redDetailsEntity);
            startActivity(intent2);
        } else {//拆红包
            RedPacketPopWindow redPacketPopWindow = new RedPacketPopWindow(ChatActivity.this);
            redPacketPopWindow.setOnOpenRedClickListener(new RedPacketSelectHandler(this));
            redPacketPopWindow.show(layContent, getWindow(), redDetailsEntity);
        }
    }
}
