/*
 * Checks a nickname typed into an edit dialog: a name equal to the one shown just closes the
 * dialog, a blank or over-15-character name shows a toast and leaves it open, otherwise the
 * presenter updates it and gets the dialog.
 */
package com.team.im.ui.activity.center;

import android.text.TextUtils;

import com.team.im.ui.widget.EditDialog;

public final class NicknameEditListener implements EditDialog.OnConfirmListener {
	public final UserInfoActivity activity;
	public final EditDialog dialog;

	@Override
	public final void onConfirm(String newName) {
		if (TextUtils.equals(newName, activity.nickname.getText().toString())) {
			dialog.dismiss();
		} else if (TextUtils.isEmpty(newName.trim())) {
			activity.toast("请输入昵称");
		} else if (newName.length() > 15) {
			activity.toast("昵称不能超过15个字符");
		} else {
			activity.getPresenter().updateNickname(newName, dialog);
		}
	}

	public NicknameEditListener(UserInfoActivity activity, EditDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
}
