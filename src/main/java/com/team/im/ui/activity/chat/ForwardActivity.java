/*
 * Lists the signed-in user's stored sessions from SessionManager and forwards the message in the
 * "messageinfo" extra into the session the user taps. Forwarding finishes existing ChatActivity
 * screens, resets the message id, hands the message to ChoiceCardActivity.send, then opens the
 * chosen chat and finishes this screen.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.util.AppDataHolder.UserSession;
import com.team.im.util.ImageLoader;
import com.team.im.util.SessionManager;

/** Forwards the "messageinfo" message to a stored chat session the user picks, then opens that chat. */
public class ForwardActivity extends BaseActivity {
    /**
     * Each row of item_row shows the session's name and loads its avatar from item.header.
     */
    private final BaseQuickAdapter<SessionInfo, BaseViewHolder> adapter = new BaseQuickAdapter<SessionInfo, BaseViewHolder>(R.layout.item_row) {
        @Override
        protected void convert(BaseViewHolder holder, SessionInfo item) {
            holder.setText(R.id.name, item.name);
            ImageLoader.loadAvatar(getContext(), item.header, (ImageView) holder.getView(R.id.avatar));
        }
    };

    @Override
    public int getResId() {
        // Reuses the unfinished red packet layout for its title, back and record_list views.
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
        // Sessions are read once during setup, so a session stored while this screen is open does
        // not appear.
        adapter.setNewData(SessionManager.querySessions(UserSession.getInstance().getUser().id));
    }

    /** Sends the message into the session as a new message of the user, as a card is sent into a chosen chat. */
    private void forward(SessionInfo sessionInfo) {
        // The message is read only when a row is tapped; without the extra msg is null and the
        // assignment below throws.
        MessageInfo msg = (MessageInfo) getIntent().getSerializableExtra("messageinfo");
        MApplication.finishActivitiesOf(ChatActivity.class);
        // msgId is reset to 0 before sending, so the copy does not carry the original message's
        // id.
        msg.msgId = 0;
        ChoiceCardActivity.send(msg, sessionInfo);

        // The chat opens with the same SessionInfo the user tapped, and finish takes this picker
        // off the back stack.
        startActivity(new Intent(this, ChatActivity.class).putExtra("sessionInfo", sessionInfo));
        finish();
    }
}
