package com.solmerix.Solmerix.client.category_selector;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;

/**
 * ItemDecorator for the dialog_categories_selector RecyclerView.
 * This provides the necessary spacing at the top and bottom of the RecyclerView.
 */
public class CategoriesFilterItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Position 0 gets top spacing only. Bottom spacing needs lastPosition above 0, so a position
     * is never given both. For example, with an item count of 5, position 4 gets bottom spacing.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int lastPosition = state.getItemCount() - 1;

        if (childAdapterPosition == 0) {
            // Add top padding to only the very first CategorySelectorCell.
            outRect.top = recyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.half_activity_margin);
        } else if (lastPosition > 0 && childAdapterPosition == lastPosition) {
            // Add bottom padding to only the very last CategorySelectorCell.
            outRect.bottom = recyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.half_activity_margin);
        }
    }
}
