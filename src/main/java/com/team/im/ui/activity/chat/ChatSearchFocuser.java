/*
 * Runnable that, when run, makes the bound ChatSearchActivity's search field focusable, focuses it
 * and asks the input method to show the soft keyboard for it; the activity is fixed at
 * construction.
 */
package com.team.im.ui.activity.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ChatSearchFocuser implements Runnable {
    public final ChatSearchActivity activity;

    @Override
    public final void run() {
        ChatSearchActivity chatSearchActivity = this.activity;
        chatSearchActivity.search.setFocusable(true);
        chatSearchActivity.search.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) chatSearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard request is skipped rather than
        // dereferencing a missing service; focus is still applied.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(chatSearchActivity.search, 0);
        }
    }

    public ChatSearchFocuser(ChatSearchActivity chatSearchActivity) {
        this.activity = chatSearchActivity;
    }
}
