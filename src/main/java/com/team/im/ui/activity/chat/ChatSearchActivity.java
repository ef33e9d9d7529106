package com.team.im.ui.activity.chat;

import android.widget.EditText;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Search from the message tab; the field takes focus and the keyboard on opening. */
public class ChatSearchActivity extends BaseActivity {
    EditText search;

    @Override
    public int getResId() {
        return R.layout.activity_chat_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("搜索");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        search = findViewById(R.id.search);
        search.post(new ChatSearchFocuser(this));
    }
}
