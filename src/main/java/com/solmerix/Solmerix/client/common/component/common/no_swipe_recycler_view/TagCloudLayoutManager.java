/*
 * Places every adapter item in a single pass of onLayoutChildren, flowing tags into lines from the
 * top-left padding corner. Because auto-measure is on, RecyclerView measures itself by running
 * this layout, so the view's height grows to cover all lines.
 */
package com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the tags out left to right, starting a new line when the next tag does not fit the width.
 * Every item is laid out; the cloud does not scroll.
 */
public class TagCloudLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Used for child views that arrive without RecyclerView params, so each tag is sized to
        // its content.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clears the previous pass so each layout starts from empty.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            // A line breaks only when it already holds a tag, so a tag wider than the line gets a
            // line of its own. With 300 px of room and tags 120, 120 and 100 wide, the third would
            // end at 340, so it starts a new line.
            if (x > left && x + width > right) {
                x = left;
                // The new line starts below the tallest tag of the previous line.
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
