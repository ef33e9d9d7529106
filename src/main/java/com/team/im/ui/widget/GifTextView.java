package com.team.im.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text of a chat bubble; emotion codes are shown as the text they are. */
public class GifTextView extends TextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanText(Handler handler, String text, boolean isGif) {
        setText(text);
    }
}
