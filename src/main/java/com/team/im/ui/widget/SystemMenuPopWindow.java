package com.team.im.ui.widget;

/** Holds the system-message menu's listener type, which asks nothing yet. */
public class SystemMenuPopWindow {

    public interface OnMenuItemClickListener {
    }
}
