/*
 * Searches a chat's records on the same activity_chat_search layout that ChatSearchActivity uses.
 * The search field's editor actions go to a ChatRecordEditorListener built with this activity.
 */
package com.team.im.ui.activity.chat;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Searching a chat's records. */
public class ChatRecordActivity extends BaseActivity {

    @Override
    public int getResId() {
        // The layout is shared with ChatSearchActivity, so ids such as title, back and search must
        // stay in activity_chat_search for both screens.
        return R.layout.activity_chat_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("聊天记录");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((EditText) findViewById(R.id.search)).setOnEditorActionListener(new ChatRecordEditorListener(this));
    }

    /** The keyboard's action key closes the keyboard. */
    void handleEditorAction(TextView v, int actionId, KeyEvent event) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
