/*
 * An image view that takes its measured width and sets its height to seventeen twelfths of that
 * width. It is therefore always taller than it is wide, in a 12:17 frame.
 */
package com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Subclass of {@link AppCompatImageView} that will always use a 12:17 aspect ratio.
 */
public class PortraitFixedAspectRatioImageView extends AppCompatImageView {

    // ****************************************************************************************************************
    // Constructors
    // ****************************************************************************************************************

    public PortraitFixedAspectRatioImageView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so both constructors share one setup path.
        this(context, attrs, 0);
    }

    public PortraitFixedAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ****************************************************************************************************************
    // Lifecycle Methods
    // ****************************************************************************************************************

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        // For width 300 the height is 300 * 17 / 12 = 425. For width 100 it is 1700 / 12 = 141,
        // since integer division drops the remainder. The height passed in by the parent is not
        // applied.
        setMeasuredDimension(measuredWidth, measuredWidth * 17 / 12);
    }
}
