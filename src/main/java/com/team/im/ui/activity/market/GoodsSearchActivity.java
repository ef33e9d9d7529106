/*
 * Runs a goods search screen. Setup titles the page, makes the back button finish the activity,
 * and finds the search field.
 */
package com.team.im.ui.activity.market;

import android.widget.EditText;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class GoodsSearchActivity extends BaseActivity {
    EditText search;

    @Override
    public int getResId() {
        return R.layout.activity_goods_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("搜索");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        search = findViewById(R.id.search);
        // Posting queues SearchFocusTask on the UI thread, so it runs after this setup pass rather
        // than during it.
        search.post(new SearchFocusTask(this));
    }
}
