/*
 * An image view that keeps the width its parent allows and forces the height to nine sixteenths of
 * that width. This gives a 16:9 frame whatever the height constraint says.
 */
package com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Subclass of {@link AppCompatImageView} that will always use a 16:9 aspect ratio.
 */
public class LandscapeFixedAspectRatioImageView extends AppCompatImageView {

    // ****************************************************************************************************************
    // Constructors
    // ****************************************************************************************************************

    public LandscapeFixedAspectRatioImageView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so both constructors share one setup path.
        this(context, attrs, 0);
    }

    public LandscapeFixedAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ****************************************************************************************************************
    // Lifecycle Methods
    // ****************************************************************************************************************

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        // Integer division truncates: a width of 1080 gives 1080 * 9 / 16 = 607, the 607.5 rounded
        // down. The height measure spec is not applied.
        setMeasuredDimension(measuredWidth, measuredWidth * 9 / 16);
    }
}
