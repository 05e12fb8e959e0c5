/*
 * Reuses the course carousel adapter but builds each item view from a hero-specific cell layout.
 * onCreateItemViewHolder wraps a new CourseHeroCarouselCellView in the parent's
 * CourseCarouselCellViewHolder, and since only item creation is overridden, everything else stays
 * with the parent adapter.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.hero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselCellView;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselRecyclerViewAdapter;

public class CourseHeroCarouselRecyclerViewAdapter extends CourseCarouselRecyclerViewAdapter {

    //region Instance Methods (1)

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new CourseCarouselCellViewHolder(new CourseHeroCarouselCellView(viewGroup.getContext()));
    }


    /**
     * As an inner, non-static class, each cell holds a reference to the adapter instance that
     * created it.
     */
    public class CourseHeroCarouselCellView extends CourseCarouselCellView {

        public CourseHeroCarouselCellView(Context context) {
            this(context, null, 0);
        }

        public CourseHeroCarouselCellView(Context context, @Nullable AttributeSet attributeSet) {
            this(context, attributeSet, 0);
        }

        public CourseHeroCarouselCellView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
        }

        /**
         * Overriding getLayout is the only change from the parent cell view, and it names the hero
         * cell layout.
         */
        @Override
        public int getLayout() {
            return R.layout.view_course_hero_carousel_cell;
        }
    }
}
