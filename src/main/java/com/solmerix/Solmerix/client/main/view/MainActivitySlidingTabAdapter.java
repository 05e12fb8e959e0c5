/*
 * Builds the main screen's tab strip: one inflated tab view per page, an icon picked by position,
 * and new tint and font on every tab when one is selected. prepareTabs empties tabViews, then for
 * each page createTabView inflates a view and replaces the binder, and populateTab fills that view
 * and appends it to tabViews. populateTab finds the icon and title through the binder from the
 * latest createTabView, not through its view argument, so each populateTab must directly follow
 * the createTabView for the same view. onTabSelected restyles only the views recorded since the
 * last prepareTabs.
 */
package com.solmerix.Solmerix.client.main.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.TabAdapter;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;

import java.util.ArrayList;

public class MainActivitySlidingTabAdapter extends TabAdapter {

    /**
     * Replaced on each createTabView call, so it only ever refers to the most recently inflated
     * tab.
     */
    public ViewBinder binder;

    public final MainActivity activity;
    /**
     * Views in populate order; onTabSelected treats index i as tab position i, so populating out
     * of order would style the wrong tabs.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();

    /**
     * Positions 1 to 3; position 0 is matched as a literal in populateTab, and MainTabListener
     * compares long-press positions against avatarTabIndex.
     */
    public final int inspirationTabIndex;
    public final int searchTabIndex;
    public final int avatarTabIndex;

    public MainActivitySlidingTabAdapter(MainActivity activity) {
        this.activity = activity;

        this.inspirationTabIndex = 1;
        this.searchTabIndex = 2;
        this.avatarTabIndex = 3;
    }

    @Override
    public final View createTabView() {
        // Inflated with no parent and without attaching, so the caller must add the returned view
        // to the strip itself.
        final View view = LayoutInflater.from(activity).inflate(R.layout.activity_main_tab_layout, null, false);
        binder = new ViewBinder(view);
        return view;
    }

    @Override
    public final void populateTab(View view, int position, String pageTitle) {
        // Configure the background
        view.setBackgroundColor(ContextExtensionsKt.getThemeColor(activity, R.attr.themeColorPrimaryDark));

        // Set the view into the list of views
        tabViews.add(view);

        final int iconResourceId;

        // Looked up through the binder built for the last inflated tab rather than through the
        // view parameter.
        final ImageView iconView = binder.icon = binder.getView(binder.icon, R.id.view_home_tab_layout_icon_image_view);

        // Example: position 2 matches searchTabIndex and gets ic_search; position 4 matches no
        // branch and throws IllegalArgumentException.
        if (position == 0) {
            iconResourceId = R.drawable.ic_play;
        } else if (position == inspirationTabIndex) {
            iconResourceId = R.drawable.ic_inspiration;
        } else if (position == searchTabIndex) {
            iconResourceId = R.drawable.ic_search;
        } else if (position == avatarTabIndex) {
            iconResourceId = R.drawable.ic_avatar;
        } else {
            throw new IllegalArgumentException("NO TAB EXISTS FOR POSITION: " + position);
        }

        // Set the icon image resource
        iconView.setImageResource(iconResourceId);

        // Set the title of the tab
        (binder.titleView = binder.getView(binder.titleView, R.id.view_home_tab_layout_page_title_text_view)).setText(pageTitle);
    }

    @Override
    public final void prepareTabs() {
        // Clear the existing mapping
        tabViews.clear();
    }

    @Override
    public final void onTabSelected(int position) {

        // The selected tab gets the primary theme color and bold font and every other tab gets
        // white and the regular font; for position 1, tabViews[1] is highlighted and the other
        // views are reset.
        for (int i = 0; i < tabViews.size(); i++) {
            final ImageView iconView = tabViews.get(i).findViewById(R.id.view_home_tab_layout_icon_image_view);
            final TextView titleView = tabViews.get(i).findViewById(R.id.view_home_tab_layout_page_title_text_view);

            // Both colors are read from the theme again on each iteration even though they do not
            // depend on i.
            final int selectedTabColor = ContextExtensionsKt.getThemeColor(activity, R.attr.themeColorPrimary);
            final int unselectedTabColor = ContextCompat.getColor(activity, R.color.white);

            final int tabColor = i == position ? selectedTabColor : unselectedTabColor;

            final Typeface tabTypeface = ContextExtensionsKt.getTypeface(activity,
                    i == position ? ContextExtensionsKt.getThemeFont(activity, R.attr.fontBold) : ContextExtensionsKt.getThemeFont(activity, R.attr.fontRegular));

            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(tabColor));
            // SRC_ATOP paints the tint only where the icon itself is drawn, so the icon keeps its
            // shape and takes the tab color.
            ImageViewCompat.setImageTintMode(iconView, PorterDuff.Mode.SRC_ATOP);

            titleView.setTypeface(tabTypeface);
            titleView.setTextColor(tabColor);
        }

    }

    /**
     * Holds the cached icon and title views of a single inflated tab.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        public TextView titleView;
        public ImageView icon;

        public ViewBinder(View view) {
            super(view);
        }

    }
}
