/*
 * The friend's current friendName from the "friendInfo" extra prefills the field.
 * MarkFocusListener receives this activity and governs the clear button. Save sends the friend's
 * friendUserId and the trimmed field text to MarkPresenter.
 */
package com.team.im.ui.activity.chat;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.MarkPresenter;
import com.team.im.presenter.base.BasePresenter;

/** A friend's remark ("friendInfo"), saved on the server; the clear button shows while the field has focus and text. */
public class MarkActivity extends BaseActivity<MarkPresenter> {
    EditText mark;
    ImageView clear;

    @Override
    public int getResId() {
        return R.layout.activity_mark;
    }

    @Override
    public BasePresenter initPresenter() {
        return new MarkPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("设置备注");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mark = findViewById(R.id.mark);
        clear = findViewById(R.id.clear);
        ContactsEntity friend = (ContactsEntity) getIntent().getSerializableExtra("friendInfo");
        mark.setText(friend.friendName);
        mark.setOnFocusChangeListener(new MarkFocusListener(this));
        // Clearing only empties the field; nothing is saved until the save button is pressed.
        clear.setOnClickListener(v -> mark.setText(""));
        // The text is trimmed, so input made only of spaces is sent as an empty remark.
        findViewById(R.id.save).setOnClickListener(v -> getPresenter().saveMark(friend.friendUserId, mark.getText().toString().trim()));
    }
}
