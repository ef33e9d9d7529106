/*
 * initWidget reads the session and shows the count field only for session type 1. The send button
 * opens PwdPopWindow with the amount. Entering the password passes the session, amount, count,
 * greeting and password to SendRedPresenter.send. onSent builds a type 4 message around the
 * returned red id, posts it on the default EventBus and closes the screen.
 */
package com.team.im.ui.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.presenter.SendRedPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.ui.widget.PwdPopWindow;
import com.team.im.util.AppDataHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a red packet into the chat of "sessionInfo" (a group's with a count): paid with the wallet
 * password, then handed to the chat as a red packet message.
 */
public class SendRedPacketActivity extends BaseActivity<SendRedPresenter> {
    /** The bubble's status texts by redStatus: to open, opened, all grabbed, expired, barred. */
    private static final String[] STATUS = {"领取红包", "已领取", "已被领完", "已过期", "已被禁止领取"};
    private SessionInfo session;
    private EditText amount;
    private EditText count;
    private EditText greeting;

    @Override
    public int getResId() {
        return R.layout.activity_send_red;
    }

    @Override
    public BasePresenter initPresenter() {
        return new SendRedPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        session = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        ((TextView) findViewById(R.id.title)).setText("发红包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        amount = findViewById(R.id.amount);
        count = findViewById(R.id.count);
        greeting = findViewById(R.id.greeting);
        // A hidden count field still has its text passed to send, which is empty unless something
        // was typed.
        count.setVisibility(session.sessionType == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.send).setOnClickListener(v -> {
            PwdPopWindow window = new PwdPopWindow(this);
            // Amount and count are read at the moment the password is entered.
            window.setOnCodeClickListener(password -> getPresenter().send(session, amount.getText().toString(),
                    count.getText().toString(), greeting(), password));
            window.show(v, getWindow(), amount.getText().toString(), false);
        });
    }

    private String greeting() {
        // An empty greeting falls back to the hint, so send and onSent use the same text.
        return TextUtils.isEmpty(greeting.getText()) ? greeting.getHint().toString() : greeting.getText().toString();
    }

    /** The packet is paid: the chat sends it. */
    public void onSent(long redId) {
        MessageInfo message = new MessageInfo();
        message.messageType = 4;
        message.redPacket = new MessageInfo.RedPacketBean();
        message.redPacket.id = redId;
        // The sender id is the user's string id parsed to long; a non-numeric id throws
        // NumberFormatException.
        message.redPacket.sendId = Long.parseLong(AppDataHolder.UserSession.getInstance().getUser().id);
        // The whole status array travels with the packet, so a reader indexes it by redStatus.
        message.redPacket.statusDesc = STATUS;
        message.redPacket.content = greeting();
        // The amount is parsed again from the field, for example "8.88" gives 8.88; text that is
        // not a number throws here.
        message.redPacket.money = Double.parseDouble(amount.getText().toString());
        // content holds the packet as JSON, so a reader of the message can rebuild it from content
        // alone.
        message.content = new Gson().toJson(message.redPacket);
        // Posted before finish, so subscribers get it while this screen is still closing.
        EventBus.getDefault().post(message);
        finish();
    }
}
