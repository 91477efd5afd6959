/*
 * getItemOffsets treats every layout as a grid of columns and rows and spreads the outer and
 * between-column spacing so that each column gives up the same width. Grid layouts take the
 * column, span and row from the SpanSizeLookup. A horizontal linear list makes each item a column
 * in row 0, and any other layout is one column with each item in its own row.
 */
package com.talvenor.callshow.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for grids and lists: top/bottom around the first and last row, left/right at the outer
 * columns, horizontalSpacing between columns and verticalSpacing between rows, all in px. Columns
 * keep equal widths, and an item spanning several columns takes the outer offsets of its span.
 * A horizontal LinearLayoutManager counts as one row.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public GridSpaceDecoration(int top, int bottom, int left, int right, int horizontalSpacing, int verticalSpacing) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * The same space in dp on every side and between items.
     */
    public static GridSpaceDecoration create(int spaceDp) {
        // Converted with the system display density, e.g. 8 dp at density 2.75 gives 22 px.
        int space = Math.round(spaceDp * Resources.getSystem().getDisplayMetrics().density);
        return new GridSpaceDecoration(space, space, space, space, space, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items with no adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION || count == 0) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        int lastRow = count - 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = Math.max(1, lookup.getSpanSize(position));
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            spanCount = count;
            spanIndex = position;
            row = 0;
            lastRow = 0;
        }
        // The width that all horizontal spacing in a row takes up; each column gives up total /
        // spanCount of it.
        int total = left + right + horizontalSpacing * (spanCount - 1);
        // Capped at the last column, so a span that reaches the end uses the outer right offset.
        int lastIndex = Math.min(spanCount - 1, spanIndex + spanSize - 1);
        // With two columns and left, right and horizontalSpacing all 10, total is 30: column 0
        // gets left 10 and right 5, column 1 gets left 5 and right 10, so the gap is 10 and each
        // column gives up 15 px.
        outRect.left = left + spanIndex * horizontalSpacing - spanIndex * total / spanCount;
        int after = spanCount - 1 - lastIndex;
        outRect.right = right + after * horizontalSpacing - after * total / spanCount;
        outRect.top = row == 0 ? top : 0;
        // Only the last row gets bottom; every other row gets verticalSpacing below it, so
        // adjacent rows are separated by verticalSpacing once.
        outRect.bottom = row == lastRow ? bottom : verticalSpacing;
    }
}
