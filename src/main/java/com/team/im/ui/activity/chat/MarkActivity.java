package com.team.im.ui.activity.chat;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ContactsEntity;

/** A friend's remark ("friendInfo"); the clear button shows while the field has focus and text. */
public class MarkActivity extends BaseActivity {
    EditText mark;
    ImageView clear;

    @Override
    public int getResId() {
        return R.layout.activity_mark;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("设置备注");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mark = findViewById(R.id.mark);
        clear = findViewById(R.id.clear);
        mark.setText(((ContactsEntity) getIntent().getSerializableExtra("friendInfo")).friendName);
        mark.setOnFocusChangeListener(new MarkFocusListener(this));
        clear.setOnClickListener(v -> mark.setText(""));
    }
}
