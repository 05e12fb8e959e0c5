/*
 * Builds a horizontally scrolling row of tab views for a ViewPager and keeps that row in step with
 * paging. The constructor inflates a layout holding a HorizontalScrollView and reads sizes,
 * alphas, colors and flags from styled attributes. It then places a SlidingTabStrip inside the
 * scroll view. setViewPager asks the TabAdapter to create and fill one view per pager page, and
 * wires each view to click and long-click listeners that read this layout's public fields. An
 * inner page-change listener writes the strip's selectedPosition and selectionOffset, redraws the
 * strip and scrolls so the current tab stays in view. setTabAdapter has to be called before
 * setViewPager.
 */
package com.solmerix.Solmerix.client.common.component.sliding_tab_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.util.view.color.ColorUtil;


/**
 * To be used with ViewPager to provide a tab indicator component which gives constant feedback as
 * to the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view, then call {@link #setViewPager(ViewPager)}
 * providing it the ViewPager this layout is being used for.
 * <p>
 * The views used as tabs can be customized by calling {@link #setTabAdapter(TabAdapter)} before
 * the view pager is set.
 */
public class SlidingTabLayout extends FrameLayout {

    /**
     * Accessibility labels keyed by tab index. They are read only while setViewPager builds the
     * tabs, so entries added later reach the tabs only when the pager is set again.
     */
    public final SparseArray<String> tabContentDescriptions = new SparseArray<>();

    /**
     * Has no methods; SlidingTabStrip.SimpleTabColorizer implements it to carry its indicator and
     * divider color arrays.
     */
    public interface TabColorizer {

    }

    /**
     * Row that holds the tab views and paints the indicator. The click listeners scan its children
     * to turn a tapped view into a tab index.
     */
    public final SlidingTabStrip tabStrip;

    /**
     * Pixels subtracted from the scroll target, so a tab other than the first stops this far from
     * the left edge instead of flush against it.
     */
    public final float titleOffset;

    public final float tabPaddingHorizontal;

    public final float tabPaddingVertical;

    public final float tabTextSize;

    public final boolean selectedTextBold;

    /**
     * When true, each tab gets width 0 and weight 1, so the tabs share the strip width evenly, and
     * each gets a fixed height from a dimension resource.
     */
    public final boolean equalTabWidths;

    /**
     * Passed to ViewPager.setCurrentItem when a tab is tapped, which picks an animated or an
     * instant page change.
     */
    public final boolean smoothScroll;

    public final int selectedAlpha;

    public final int unselectedAlpha;

    public final int selectedColor;

    public final int unselectedColor;

    /**
     * The four defaults are kept as fields so hasCustomColors can compare the styled values
     * against them.
     */
    public final int defaultSelectedAlpha;

    public final int defaultUnselectedAlpha;

    public final int defaultSelectedColor;

    public final int defaultUnselectedColor;

    /**
     * Null until setViewPager is called; setTabAdapter throws once this is set.
     */
    public ViewPager viewPager;

    /**
     * Kept so that a later setViewPager call can detach it from the previous pager.
     */
    private SlidingTabLayoutOnPageChangeListener pageChangeListener;

    public TabAdapter tabAdapter = new DefaultTabAdapter();

    /**
     * Set by setTabAdapter. When true, onPageSelected does not cast the tabs to CustomTextView and
     * so skips recoloring them.
     */
    public boolean hasCustomTabAdapter = false;

    public TabListener tabListener;

    /**
     * Notified when a tab is long-clicked. Set with {@link #setTabListener(TabListener)}.
     */
    public static interface TabListener {
        void onTabLongClick(int tabIndex);
    }

    public final ViewBinder viewBinder;

    /**
     * The getter stores the result of the base class getView back into horizontalScrollView and
     * returns it.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        public HorizontalScrollView horizontalScrollView;

        public ViewBinder(final View rootView) {
            super(rootView);
        }

        public final HorizontalScrollView getHorizontalScrollView() {
            return horizontalScrollView =
                    getView(horizontalScrollView, R.id.view_sliding_tab_layout_horizontal_scroll_view);
        }

    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // With attachToRoot true, the inflated views become children of this FrameLayout and
        // rootView is this layout itself.
        final View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_sliding_tab_layout, this, true);

        viewBinder = new ViewBinder(rootView);

        viewBinder.getHorizontalScrollView().setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the scroll view's width when the tabs are narrower,
        // which lets the equal-width weights spread the tabs across it.
        viewBinder.getHorizontalScrollView().setFillViewport(true);
        viewBinder.getHorizontalScrollView().setOverScrollMode(OVER_SCROLL_NEVER);

        final int defaultTitleOffset =
                getResources().getDimensionPixelSize(R.dimen.sliding_tab_layout_default_title_offset);
        final int defaultTabPaddingHorizontal = getResources()
                .getDimensionPixelSize(R.dimen.sliding_tab_layout_default_tab_view_left_right_padding);
        final int defaultTabPaddingVertical = getResources()
                .getDimensionPixelSize(R.dimen.sliding_tab_layout_default_tab_view_top_bottom_padding);
        final int defaultTabTextSize = getResources()
                .getDimensionPixelSize(R.dimen.sliding_tab_layout_default_tab_view_text_size);
        defaultSelectedAlpha = 255;
        defaultUnselectedAlpha = 255;
        defaultSelectedColor = Color.WHITE;
        defaultUnselectedColor = Color.WHITE;

        // Values are read by raw index from the SlidingTabStrip styleable, the same array the
        // strip reads. Each read falls back to the dimension resource or the default set above.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.SlidingTabStrip);
        titleOffset = a.getDimensionPixelSize(20, defaultTitleOffset);
        tabPaddingHorizontal = a.getDimensionPixelSize(18, defaultTabPaddingHorizontal);
        tabPaddingVertical = a.getDimensionPixelSize(19, defaultTabPaddingVertical);
        tabTextSize = a.getDimensionPixelSize(17, defaultTabTextSize);
        selectedAlpha = a.getInt(11, defaultSelectedAlpha);
        unselectedAlpha = a.getInt(21, defaultUnselectedAlpha);
        selectedTextBold = a.getBoolean(7, true);
        equalTabWidths = a.getBoolean(3, true);
        selectedColor = a.getColor(12, defaultSelectedColor);
        unselectedColor = a.getColor(22, defaultUnselectedColor);
        smoothScroll = a.getBoolean(16, true);
        // Returns the TypedArray to the system pool, so it must not be read after this.
        a.recycle();

        // The strip gets the same attrs, so one XML tag configures both the tab text and the
        // indicator.
        tabStrip = new SlidingTabStrip(context, attrs);
        viewBinder.getHorizontalScrollView().addView(tabStrip, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Throws once a pager is attached, because tab views are created only inside setViewPager.
     */
    public void setTabAdapter(final TabAdapter tabAdapter) {
        if (viewPager != null) {
            throw new IllegalArgumentException(
                    "SlidingTabLayout - You must set the customTabAdapter BEFORE setting the viewpager "
                            + "in order for it to take effect");
        }
        hasCustomTabAdapter = true;
        this.tabAdapter = tabAdapter;
    }

    public void setTabListener(final TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are cleared first, so each call rebuilds the row from scratch.
        tabStrip.removeAllViews();

        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        this.viewPager = viewPager;
        if (viewPager != null) {
            pageChangeListener = new SlidingTabLayoutOnPageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            final PagerAdapter adapter = this.viewPager.getAdapter();

            // prepareTabs runs once, before any createTabView call.
            tabAdapter.prepareTabs();

            // One tab per pager page. Each is created, given its title (null when the pager
            // adapter has none), added to the strip, then sized, styled and wired.
            for(int i = 0; i < adapter.getCount(); i++) {
                final View tabView = tabAdapter.createTabView();

                final CharSequence pageTitle = getViewPager().getAdapter().getPageTitle(i);
                tabAdapter.populateTab(tabView, i, pageTitle != null ? pageTitle.toString() : null);
                tabStrip.addView(tabView);

                if (equalTabWidths) {
                    // addView has already given the tab LinearLayout params, so these fields are
                    // changed in place and take effect at the next layout pass.
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = 0;
                    params.weight = 1;
                    params.height = getResources().getDimensionPixelSize(R.dimen.main_nav_tab_height);
                }

                // This first styling treats tab 0 as selected whatever the pager's current item
                // is; onPageSelected restyles later. Colors are set only when hasCustomColors is
                // true, and tab 0 gets the selected style only when selectedTextBold is also true.
                if (tabView instanceof CustomTextView) {
                    final CustomTextView tabTextView = (CustomTextView) tabView;
                    tabTextView.setText(adapter.getPageTitle(i));
                    if (hasCustomColors()) {
                        if (i == 0 && selectedTextBold) {
                            tabTextView.setTextColor(ColorUtil.withAlpha(selectedColor, selectedAlpha));
                            tabTextView.setFont(CustomTextView.Font.SEMIBOLD);
                        } else {
                            tabTextView.setTextColor(ColorUtil.withAlpha(unselectedColor, unselectedAlpha));
                            tabTextView.setFont(CustomTextView.Font.NORMAL);
                        }
                    }
                }

                // Each tab gets its own listener pair, and each listener finds the tab's index by
                // scanning the strip at click time.
                tabView.setOnClickListener(getOnTabClickListener());
                tabView.setOnLongClickListener(getTabOnLongClickListener());
                final String desc = tabContentDescriptions.get(i, null);
                if (desc != null) {
                    tabView.setContentDescription(desc);
                }
            }

            // Tells the adapter which tab is current once all tabs exist.
            tabAdapter.onTabSelected(this.viewPager.getCurrentItem());
        }
    }

    /**
     * True when any styled color or alpha differs from its default (white, 255). With all
     * defaults, tab text keeps whatever color the view already has.
     */
    public final boolean hasCustomColors() {
        return selectedColor != defaultSelectedColor || selectedAlpha != defaultSelectedAlpha
                || unselectedColor != defaultUnselectedColor
                || unselectedAlpha != defaultUnselectedAlpha;
    }

    /**
     * Scrolls so the tab's left edge plus positionOffset lands titleOffset from the viewport's
     * left edge. For example, tab 2 with left 300, offset 0 and titleOffset 24 scrolls to x 276,
     * while tab 0 with offset 0 scrolls to 0.
     */
    public final void scrollToTab(final int tabIndex, final int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = tabStrip.getChildAt(tabIndex);
        // A measured width of zero means the tab has not been measured, so its left position
        // cannot be used yet.
        if (selectedChild != null && selectedChild.getMeasuredWidth() != 0) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }

            // HorizontalScrollView clamps the target to its scroll range, so negative values stop
            // at 0.
            viewBinder.getHorizontalScrollView().scrollTo(targetScrollX, 0);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scroll to the current page
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private View.OnClickListener getOnTabClickListener() {
        return new TabClickListener(this);
    }

    private OnLongClickListener getTabOnLongClickListener() {
        return new TabLongClickListener(this);
    }

    /**
     * Builds each tab as a centred CustomTextView using this layout's text size and padding, with
     * the theme's selectableItemBackground as its background.
     */
    public class DefaultTabAdapter extends TabAdapter {

        @Override
        public final void prepareTabs() {

        }

        @Override
        public final View createTabView() {
            final Context context = getContext();
            final CustomTextView tabView = new CustomTextView(context, null);

            tabView.setGravity(Gravity.CENTER);
            // tabTextSize is already in pixels, so the unit is PX; the padding below is also in
            // pixels.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tabView.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // note that this is specific to the activity these tabs are in
            final TypedValue outValue = new TypedValue();
            getContext().getTheme()
                    .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            tabView.setBackgroundResource(outValue.resourceId);
            tabView.setAllCaps(false);

            // These floats came from getDimensionPixelSize, so the cast back to int loses nothing.
            final int paddingLR = (int) tabPaddingHorizontal;
            final int paddingTB = (int) tabPaddingVertical;
            tabView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);

            return tabView;
        }

        /**
         * Ignores the title argument and reads the title from the pager adapter again. This works
         * because setViewPager assigns viewPager before it creates any tab.
         */
        @Override
        public final void populateTab(final View tabView, final int index, final String title) {
            final PagerAdapter adapter = viewPager.getAdapter();
            final CustomTextView tab = (CustomTextView) tabView;
            tab.setText(adapter.getPageTitle(index));
        }
    }

    /**
     * Attached to the pager in setViewPager. It moves the strip's indicator state and the scroll
     * position as pages change.
     */
    public class SlidingTabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state passed to onPageScrollStateChanged; it starts at 0, which is
         * SCROLL_STATE_IDLE.
         */
        public int scrollState;

        // Page scrolled
        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            final int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            // The strip only redraws here; invalidate makes onDraw place the indicator from these
            // two values.
            tabStrip.selectedPosition = position;
            tabStrip.selectionOffset = positionOffset;
            tabStrip.invalidate();

            // extraOffset is the scroll fraction times the tab's full width, margins included. For
            // example, offset 0.5, width 200 and no margins give 100, so the target moves halfway
            // into the next tab.
            View selectedTitle = tabStrip.getChildAt(position);
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * (selectedTitle.getWidth() + ((MarginLayoutParams)
                    selectedTitle.getLayoutParams()).leftMargin
                    + ((MarginLayoutParams) selectedTitle.getLayoutParams()).rightMargin))
                    : 0;

            // Below 0.1 of a page no scroll is issued, although the indicator still follows the
            // drag above.
            if (positionOffset >= 0.1f) {
                scrollToTab(position, extraOffset);
            }
        }

        // Page scroll state changed
        @Override
        public final void onPageScrollStateChanged(final int state) {
            scrollState = state;
        }

        // Page selected
        @Override
        public final void onPageSelected(final int position) {
            // During a drag or settle, onPageScrolled already moves the indicator. So the strip is
            // reset and scrolled here only when the last recorded state is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.selectedPosition = position;
                tabStrip.selectionOffset = 0f;
                tabStrip.invalidate();
                scrollToTab(position, 0);
            }

            // Every tab's selected state is updated. Recoloring applies only to the default
            // adapter's CustomTextView tabs, and only when custom colors are set.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);

                CustomTextView textView = null;

                if (!hasCustomTabAdapter) {
                    textView = (CustomTextView) tabStrip.getChildAt(i);
                }

                if (hasCustomColors()) {
                    if (textView != null) {
                        if (i == position && selectedTextBold) {
                            textView.setTextColor(ColorUtil.withAlpha(selectedColor, selectedAlpha));
                            textView.setFont(CustomTextView.Font.SEMIBOLD);
                        } else {
                            textView.setTextColor(ColorUtil.withAlpha(unselectedColor, unselectedAlpha));
                            textView.setFont(CustomTextView.Font.NORMAL);
                        }
                    }
                }

            }
        }

    }

}
