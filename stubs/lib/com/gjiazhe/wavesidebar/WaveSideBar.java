/*
 * Maps a touch's height to one index letter, reporting it only when it changes and clearing the
 * choice on lift.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for WaveSideBar 1.3: a column of index letters at the view's right edge; touching or
 * sliding over one reports it to the listener (without the wave animation). Touches left of the
 * column pass through, so the view may lie over a list.
 */
public class WaveSideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener listener;
    private int selected = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour and size are fixed here and the attributes go only to View, whereas the real
        // WaveSideBar reads text colour, size and side from layout attributes.
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (2 * paint.getTextSize()), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = paint.getFontSpacing();
        float top = (getHeight() - itemHeight * indexItems.length) / 2 - paint.ascent();
        for (int i = 0; i < indexItems.length; i++) {
            canvas.drawText(indexItems[i], getWidth() - paint.getTextSize(), top + i * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (indexItems.length == 0 || action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - 2 * paint.getTextSize()) {
            return false;
        }
        float itemHeight = paint.getFontSpacing();
        int index = (int) Math.floor((event.getY() - (getHeight() - itemHeight * indexItems.length) / 2) / itemHeight);
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onSelectIndexItem(indexItems[index]);
            }
        }
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
