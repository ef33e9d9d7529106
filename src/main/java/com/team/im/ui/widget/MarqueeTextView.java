/*
 * Sets up a single line with marquee ellipsizing at construction; startScroll and stopScroll
 * switch the scrolling through the selected state.
 */
package com.team.im.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line of text that scrolls sideways while started. */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // The marquee runs only while the view is selected (or focused).
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
