package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.e.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.manager.CacheCleaner;
import com.team.im.util.AppDataHolder.UserSession;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;

import java.util.UUID;

/** Forwards the "messageinfo" message to a stored chat session the user picks, then opens that chat. */
public class ForwardActivity extends BaseActivity {
    private final BaseQuickAdapter<SessionInfo, BaseViewHolder> adapter = new BaseQuickAdapter<SessionInfo, BaseViewHolder>(R.layout.item_row) {
        @Override
        protected void convert(BaseViewHolder holder, SessionInfo item) {
            holder.setText(R.id.name, item.name);
            ImageLoader.loadAvatar(getContext(), item.header, (ImageView) holder.getView(R.id.avatar));
        }
    };

    @Override
    public int getResId() {
        return R.layout.activity_unfinished_red_packet;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("转发");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> forward(adapter.getItem(position)));
        adapter.setNewData(SessionManager.querySessions(UserSession.getInstance().getUser().id));
    }

    /** Sends the message into the session as a new message of the user, as a card is sent into a chosen chat. */
    private void forward(SessionInfo sessionInfo) {
        MessageInfo msg = (MessageInfo) getIntent().getSerializableExtra("messageinfo");
        MApplication.finishActivitiesOf(ChatActivity.class);
        UserEntity userEntity = UserSession.getInstance().getUser();
        msg.msgId = 0;
        msg.sessionId = sessionInfo.id;
        msg.header = userEntity.headImg;
        msg.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        msg.nickname = userEntity.nickName;
        msg.sendState = 0;
        msg.time = c_2.o(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        msg.sendTime = System.currentTimeMillis();
        msg.fromId = Long.parseLong(userEntity.id);
        msg.toId = sessionInfo.toId;
        msg.userId = userEntity.id;
        msg.type = sessionInfo.sessionType == 1 ? 1 : 0;
        SessionManager.saveMessage(msg);
        sessionInfo.latelyMessage = new Gson().toJson(msg);
        sessionInfo.latelyTime = System.currentTimeMillis();
        SessionManager.saveSession(sessionInfo);

        CacheCleaner.getInstance().sendMessage(msg);

        startActivity(new Intent(this, ChatActivity.class).putExtra("sessionInfo", sessionInfo));
        finish();
    }
}
