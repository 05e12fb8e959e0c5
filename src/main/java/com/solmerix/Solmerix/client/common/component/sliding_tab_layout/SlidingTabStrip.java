/*
 * Draws a selected-tab indicator, a bottom border and vertical dividers behind a horizontal row of
 * tab views. The constructor reads heights, alphas, colors and on/off flags from the same styled
 * attributes as the owning layout. It creates a Paint only for each enabled part and stores the
 * indicator and divider colors in a SimpleTabColorizer. SlidingTabLayout writes selectedPosition
 * and selectionOffset while paging and then invalidates. onDraw uses those two values to place the
 * indicator between the current tab and the next one.
 */
package com.solmerix.Solmerix.client.common.component.sliding_tab_layout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.view.color.ColorUtil;

/**
 * Simple {@link LinearLayout} used to draw the indicator/underline view based on the current
 * selected tab.
 */
class SlidingTabStrip extends LinearLayout {

    public final int bottomBorderHeight;

    public final Paint bottomBorderPaint;

    public final int selectedIndicatorHeight;

    public final Paint selectedIndicatorPaint;

    /**
     * A pixel height read with getDimensionPixelOffset; onDraw clamps it to the range 0 to the
     * strip height.
     */
    public final int dividerHeightFraction;

    public final Paint dividerPaint;

    public final boolean drawBottomBorder;

    public final boolean drawDividers;

    public final boolean drawIndicator;

    /**
     * The constructor fills each of its arrays with exactly one color, which the modulo lookups in
     * onDraw pick.
     */
    public final SimpleTabColorizer colorizer;

    /**
     * Index of the tab the pager is on or scrolling away from. selectionOffset is the fraction of
     * the way toward the next tab.
     */
    public int selectedPosition;

    public float selectionOffset;

    public SlidingTabStrip(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        setGravity(Gravity.LEFT);

        // ViewGroups skip onDraw by default; enable it so the indicator, border and dividers are drawn
        setWillNotDraw(false);

        colorizer = new SimpleTabColorizer();

        final int defaultBottomBorderHeight =
                res.getDimensionPixelSize(R.dimen.sliding_tab_strip_default_bottom_border_height);
        final int defaultDividerHeight =
                res.getDimensionPixelSize(R.dimen.sliding_tab_strip_default_divider_height);
        final int defaultDividerThickness =
                res.getDimensionPixelSize(R.dimen.sliding_tab_strip_default_divider_thickness);
        final int defaultSelectedIndicatorHeight =
                res.getDimensionPixelSize(R.dimen.sliding_tab_strip_default_selected_indicator_height);

        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.SlidingTabStrip);
        // Offset reads truncate the scaled dimension instead of rounding it.
        selectedIndicatorHeight = a.getDimensionPixelOffset(10, defaultSelectedIndicatorHeight);
        dividerHeightFraction = a.getDimensionPixelOffset(6, defaultDividerHeight);
        bottomBorderHeight = a.getDimensionPixelOffset(2, defaultBottomBorderHeight);
        final int defaultBottomBorderAlpha = 0xFF;
        final int bottomBorderAlpha = a.getInt(0, defaultBottomBorderAlpha);
        final int defaultDividersAlpha = 0xFF;
        final int dividersAlpha = a.getInt(4, defaultDividersAlpha);
        final int defaultIndicatorAlpha = 0xFF;
        final int indicatorAlpha = a.getInt(8, defaultIndicatorAlpha);
        drawBottomBorder = a.getBoolean(13, true);
        drawDividers = a.getBoolean(15, true);
        drawIndicator = a.getBoolean(14, true);
        final int defaultDividerColor = Color.WHITE;
        final int dividerColor = a.getColor(5, defaultDividerColor);
        final int defaultIndicatorColor = Color.WHITE;
        final int indicatorColor = a.getColor(9, defaultIndicatorColor);
        final int defaultBottomBorderColor = Color.WHITE;
        final int bottomBorderColor = a.getColor(1, defaultBottomBorderColor);
        a.recycle();

        // A paint exists only for a part that is drawn; onDraw checks the same flags before using
        // each paint.
        if (drawBottomBorder) {
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(bottomBorderColor);
            bottomBorderPaint.setAlpha(bottomBorderAlpha);
        } else {
            bottomBorderPaint = null;
        }

        if (drawDividers) {
            // dividerPaint's color set here is replaced before each divider is drawn, using the
            // colorizer's color, which already carries the alpha.
            colorizer.dividerColors = new int[]{ColorUtil.withAlpha(dividerColor, dividersAlpha)};
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(defaultDividerThickness);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setAlpha(dividersAlpha);
        } else {
            // When dividers are off, the colorizer still gets a one-element array, a transparent
            // color.
            colorizer.dividerColors = new int[]{ColorUtil.withAlpha(Color.TRANSPARENT, dividersAlpha)};
            dividerPaint = null;
        }

        if (drawIndicator) {
            selectedIndicatorPaint = new Paint();
            selectedIndicatorPaint.setColor(indicatorColor);
            selectedIndicatorPaint.setAlpha(indicatorAlpha);
            colorizer.indicatorColors = new int[]{ColorUtil.withAlpha(indicatorColor, indicatorAlpha)};
        } else {
            colorizer.indicatorColors = new int[]{ColorUtil.withAlpha(Color.TRANSPARENT, indicatorAlpha)};
            selectedIndicatorPaint = null;
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final int height = getHeight();
        final int tabStripChildCount = getChildCount();

        // Clamped so the divider fits the strip. For example, 20 px in a 48 px strip gives a top
        // of 14, so the line spans 14 to 34.
        final float dividerHeightPx =
                Math.min(Math.max(0f, dividerHeightFraction), height);
        final int dividerHeightValue = (int) dividerHeightPx;

        // draw indicator line

        if (drawIndicator && tabStripChildCount > 0) {
            final View selectedTitle = getChildAt(selectedPosition);

            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color =
                    colorizer.indicatorColors[selectedPosition % colorizer.indicatorColors.length];

            // Blends toward the next tab only partway through a swipe, and only when a next tab
            // exists. For example, offset 0.25, current tab 0..100 and next tab 100..220 give left
            // 25 and right 130.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.indicatorColors[(selectedPosition + 1)
                        % colorizer.indicatorColors.length];
                if (color != nextColor) {
                    // Each channel is mixed linearly. Color.rgb returns an opaque color, so the
                    // blended indicator has full alpha.
                    color = Color.rgb(
                            (int) (selectionOffset * Color.red(nextColor)
                                    + (1.0f - selectionOffset) * Color.red(color)),
                            (int) (selectionOffset * Color.green(nextColor)
                                    + (1.0f - selectionOffset) * Color.green(color)),
                            (int) (selectionOffset * Color.blue(nextColor)
                                    + (1.0f - selectionOffset) * Color.blue(color)));
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft()
                        + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight()
                        + (1.0f - selectionOffset) * right);
            }

            // The color is set on every draw because it changes with the blend.
            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorHeight, right, height,
                    selectedIndicatorPaint);
        }

        // draw underline

        if (drawBottomBorder) {
            // Drawn after the indicator, so where the two overlap at the bottom the border paints
            // on top.
            canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
        }

        // draw divider

        if (drawDividers) {
            final int dividerTop = (height - dividerHeightValue) / 2;

            // One divider on the right edge of every tab except the last, centred vertically.
            for (int i = 0; i < tabStripChildCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colorizer.dividerColors[i % colorizer.dividerColors.length]);
                canvas.drawLine(child.getRight(), dividerTop, child.getRight(),
                        dividerTop + dividerHeightValue, dividerPaint);
            }
        }
    }

    public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        public int[] indicatorColors;

        public int[] dividerColors;

    }
}
