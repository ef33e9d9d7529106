/*
 * Runnable that gives a GoodsSearchActivity's search field focus and asks the input method manager
 * to show the soft keyboard for it. The keyboard request is skipped when the system returns no
 * manager.
 */
package com.team.im.ui.activity.market;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SearchFocusTask implements Runnable {
    public final GoodsSearchActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        activity.search.setFocusable(true);
        activity.search.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(activity.search, 0);
        }
    }

    public SearchFocusTask(GoodsSearchActivity goodsSearchActivity) {
        this.activity = goodsSearchActivity;
    }
}
