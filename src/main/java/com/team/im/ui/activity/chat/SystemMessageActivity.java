/*
 * Each tap on the tip builds a new TipDialog answered by CustomerServiceTipListener. Each tap on
 * more builds a new SystemMenuPopWindow, shown below the button and answered by
 * SystemMenuListener.
 */
package com.team.im.ui.activity.chat;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.ui.widget.SystemMenuPopWindow;
import com.team.im.ui.widget.TipDialog;

/** System messages: its tip and its menu lead to the customer-service chat. */
public class SystemMessageActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("系统消息");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tip).setOnClickListener(v -> {
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(new CustomerServiceTipListener(this));
            // The arguments are title, message, cancel label and confirm label, in that order.
            dialog.show("提示", "是否联系在线客服？", "取消", "确定");
        });
        findViewById(R.id.more).setOnClickListener(v -> {
            SystemMenuPopWindow menu = new SystemMenuPopWindow(this);
            menu.setOnMenuItemClickListener(new SystemMenuListener(this));
            // Anchoring on v places the menu under the more button.
            menu.showAsDropDown(v);
        });
    }
}
