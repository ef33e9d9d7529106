package com.team.im.ui.widget;

/** Holds the chat screen's widget callback type, which asks nothing yet. */
public class ChatWidget {

    public interface Callback {
    }
}
