/*
 * Gives each grid cell 16 px above and at the outer edges and 8 px on inner sides, so neighbouring
 * cells sum to the same 16 px.
 */
package com.team.im.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Even gaps around the cells of a staggered grid; full-width rows (the header) get none. */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP = 16;
    private final int spanCount;

    public HomeItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (!params.isFullSpan()) {
            int column = params.getSpanIndex();
            // With spanCount 2, column 0 gets left 16 and right 8, and column 1 left 8 and right
            // 16. The shared gap is 8 + 8 = 16. With one column, both sides are 16.
            outRect.set(column == 0 ? GAP : GAP / 2, GAP, column == spanCount - 1 ? GAP : GAP / 2, 0);
        }
    }
}
