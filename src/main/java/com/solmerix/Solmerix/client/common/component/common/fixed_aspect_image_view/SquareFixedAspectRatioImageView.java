/*
 * An image view that measures its width as usual and then copies it into the height. The view is
 * therefore always square, regardless of the height constraint from its parent.
 */
package com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Subclass of {@link AppCompatImageView} that will always use a 1:1 aspect ratio.
 */
public class SquareFixedAspectRatioImageView extends AppCompatImageView {

    // ****************************************************************************************************************
    // Constructors
    // ****************************************************************************************************************

    public SquareFixedAspectRatioImageView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so both constructors share one setup path.
        this(context, attrs, 0);
    }

    public SquareFixedAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ****************************************************************************************************************
    // Lifecycle Methods
    // ****************************************************************************************************************

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first to get a width that respects widthMeasureSpec; its
        // height result is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        // For a measured width of 300 px the view becomes 300 x 300.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
