/*
 * Shows the user's sold items in activity_my_sale under the title 我卖出的, and opens
 * SaleDetailsActivity for the order shown when the sale_details view is tapped.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

public class MySaleActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_my_sale;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("我卖出的");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The text is read inside the click handler, not here, so whatever order_no shows at tap
        // time is what SaleDetailsActivity receives as "orderNo".
        TextView orderNo = findViewById(R.id.order_no);
        findViewById(R.id.sale_details).setOnClickListener(v -> startActivity(new Intent(this, SaleDetailsActivity.class)
                .putExtra("orderNo", orderNo.getText().toString())));
    }
}
