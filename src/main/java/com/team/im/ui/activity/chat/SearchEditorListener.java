/*
 * Acts only on the keyboard's search action when the field has text, passing that text unchanged
 * to the presenter's searchUser.
 */
package com.team.im.ui.activity.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key looks the typed account or phone up. */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final AddFriendActivity activity;

    public SearchEditorListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves other actions and an empty field to default handling. The text is
        // not trimmed, so a single space is still searched.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || v.length() == 0) {
            return false;
        }
        activity.getPresenter().searchUser(v.getText().toString());
        // True marks the search action as handled.
        return true;
    }
}
