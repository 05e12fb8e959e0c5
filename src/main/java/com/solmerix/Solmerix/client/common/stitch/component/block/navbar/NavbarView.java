/*
 * Renders a toolbar whose title and action buttons come from a Block of NavbarButton items. bindTo
 * sets the title, rebuilds the toolbar menu from the block items and picks the navigation icon.
 * The icon depends on whether the hosting context is MainActivity. Each button becomes an
 * always-visible menu item whose click runs the button's first action, passing the view and a
 * bundle built from that action's data.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.navbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.item_models.NavbarButton;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.util.List;

/**
 * Used as the BlockView for navbar blocks; all three constructors funnel into the three-argument
 * one, so inflation happens however the view is created.
 */
public class NavbarView extends FrameLayout implements BlockView<Block<NavbarButton>> {

    private static final int LAYOUT = R.layout.view_navbar;

    /**
     * Assigned once in setupViews during construction, so every public method can assume it is
     * non-null.
     */
    private ViewBinder viewBinder;

    public NavbarView(Context context) {
        this(context, null);
    }

    public NavbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    private View inflateView(int layoutId) {
        // Attaching to this FrameLayout makes the returned view the FrameLayout itself, which the
        // ViewBinder then searches for child ids.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    private void setupViews() {
        View view = inflateView(LAYOUT);
        viewBinder = new ViewBinder(view);

        // A zero start inset keeps the title from being pushed right by the default gap that
        // follows a navigation icon.
        viewBinder.getToolbar().setContentInsetStartWithNavigation(0);
    }

    public void addNavbarButtonToMenu(NavbarButton navbarButton, Menu menu) {
        MenuItem menuItem = menu.add(navbarButton.title);
        Integer iconResId = Stitch.spool().getIcon(navbarButton.iconId);
        // Clearing first means a button whose iconId the spool cannot resolve (null) shows no icon
        // rather than a default one.
        menuItem.setIcon(null);
        if (iconResId != null) {
            menuItem.setIcon(iconResId);
        }
        // ALWAYS keeps every button in the toolbar instead of the overflow menu.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setTitle(navbarButton.title);
        // Only the first action of the button is executed.
        menuItem.setOnMenuItemClickListener(item -> {
            for(final Action action : navbarButton.actions) {
                // The click reports success only when the button has at least one action; an empty
                // list returns false.
                action.execute(NavbarView.this, AppLinkUtil.createBundleForDataArrayList(action.data));
                return true;
            }
            return false;
        });
    }

    @Override
    public void bindTo(Block<NavbarButton> block) {
        setTitle(block.title);
        setItems(block.items);
        // Pages hosted by MainActivity get no back arrow; every other host shows ic_back.
        setIsMainPage(getContext() instanceof MainActivity);
    }

    public void setIsMainPage(boolean isMainPage) {
        if (isMainPage) {
            viewBinder.getToolbar().setNavigationIcon(null);
            return;
        }
        viewBinder.getToolbar().setNavigationIcon(R.drawable.ic_back);
    }

    public void setItems(List<NavbarButton> items) {
        // The back handler casts the context, so this view must be hosted directly by an Activity
        // for the navigation click to work.
        viewBinder.getToolbar().setNavigationOnClickListener(v -> ((Activity)getContext()).onBackPressed());
        // The menu is cleared first, so each call shows only the given buttons.
        viewBinder.getToolbar().getMenu().clear();
        for (final NavbarButton item : items) {
            addNavbarButtonToMenu(item, viewBinder.getToolbar().getMenu());
        }
    }

    public void setTitle(String title) {
        viewBinder.getTitleTextView().setText(title);
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private TextView titleTextView;
        private androidx.appcompat.widget.Toolbar toolbar;

        public ViewBinder(View view) {
            super(view);
        }

        public TextView getTitleTextView() {
            // The cached field is handed to getView and the result stored back, so later calls
            // reuse the same reference.
            return titleTextView = getView(titleTextView, R.id.view_navbar_title_text_view);
        }

        public androidx.appcompat.widget.Toolbar getToolbar() {
            return toolbar = getView(toolbar, R.id.view_navbar_toolbar);
        }
    }
}
