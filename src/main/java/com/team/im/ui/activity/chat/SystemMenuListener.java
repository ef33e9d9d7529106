package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.SystemMenuPopWindow;
import com.team.im.ui.widget.TipDialog;

/**
 * Menu click listener of the SystemMessageActivity it was created for: contacting customer
 * service asks first.
 */
public final class SystemMenuListener implements SystemMenuPopWindow.OnMenuItemClickListener {

	public SystemMenuListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCustomerService() {
		TipDialog dialog = new TipDialog(activity);
		dialog.setOnDialogClickListener(new CustomerServiceTipDialogListener(activity));
		dialog.show("提示", "是否联系在线客服？", "取消", "确定");
	}

	public final SystemMessageActivity activity;
}
