/*
 * Home tab fragment built on MainTabStitchFragment. It adds the home toolbar menu, switches
 * between the loading, content and offline views, and sends a ViewedHomeEvent analytics event.
 * trackViewedHome is called from showSpaces, onSpaceUpdated, onResume and
 * setUserVisibleHint(true). It sends the event only when the fragment is the visible page and the
 * presenter has spaces, so one visit can send it more than once. On resume, if push notifications
 * are enabled, it searches the view tree for a DismissibleCtaBannerView. It dismisses any it
 * finds, removes the "dismissable_cta_banner" block from the presenter and records that push
 * permissions were turned on.
 */
package com.solmerix.Solmerix.client.main.tabs.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.block.banner.DismissibleCtaBannerView;
import com.solmerix.Solmerix.client.main.view.MainTabStitchFragment;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.TurnedOnPushPermissionsEvent;
import com.solmerix.Solmerix.util.analytics.ViewedHomeEvent;
import com.solmerix.Solmerix.util.system.PushNotificationUtil;
import com.solmerix.stitch.component.space.Space;

import java.util.List;

public class StitchHomeFragment extends MainTabStitchFragment{

    /**
     * Title and URL extension travel in the arguments Bundle under "PAGE_TITLE_KEY" and
     * "URL_EXTENSION_KEY", which Android restores when it recreates the fragment.
     */
    public static StitchHomeFragment newInstance(@NonNull String pageTitle, @NonNull String urlExtension) {
        StitchHomeFragment fragment = new StitchHomeFragment();
        Bundle args = new Bundle();
        args.putString("URL_EXTENSION_KEY", urlExtension);
        args.putString("PAGE_TITLE_KEY", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor is kept because Android needs one to recreate fragments;
     * the deprecation steers callers to newInstance.
     */
    @Deprecated
    public StitchHomeFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = super.createView(inflater, container);
        // The loading toolbar is made visible and given the home menu, and its clicks go to a
        // HomeMenuItemClickListener holding this fragment.
        Toolbar toolbar = getViewBinder().getLoadingToolbar();
        toolbar.setVisibility(View.VISIBLE);
        toolbar.inflateMenu(R.menu.menu_home_page);
        toolbar.setOnMenuItemClickListener(new HomeMenuItemClickListener(this));
        return view;
    }

    @Override
    public void showSpaces(List<Space> spaces) {
        super.showSpaces(spaces);
        trackViewedHome();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            trackViewedHome();
        }
    }

    private void trackViewedHome() {
        boolean isCurrentPage = getUserVisibleHint(); // getUserVisibleHint lets you know if a fragment is being shown to the user
        // An empty space list means the page has not loaded, so nothing is tracked. getSpaces()
        // must not return null here.
        boolean isPageLoaded = !presenter.getSpaces().isEmpty();
        if (isCurrentPage && isPageLoaded) {
            // The banner counts as visible only when the block "dismissable_cta_banner" is among
            // the spaces. The first ViewedHomeEvent argument is always false from this fragment.
            boolean pushPermissionVisible = presenter.spacesContainsBlock("dismissable_cta_banner");
            boolean pushPermissionsGranted = PushNotificationUtil.notificationsAreEnabled();
            MixpanelTracker.track(new ViewedHomeEvent(false, pushPermissionVisible, pushPermissionsGranted));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PushNotificationUtil.notificationsAreEnabled()) {
            // The content view is cast to ViewGroup, so it must be a ViewGroup or this throws
            // ClassCastException.
            dismissPushPermissionBanner((ViewGroup) getContentView());
        }
        trackViewedHome();
    }

    @Override
    public void onSpaceUpdated(Space space) {
        super.onSpaceUpdated(space);
        trackViewedHome();
    }

    /**
     * Depth first search to find DismissibleCtaBannerViews inside the given container
     */
    private void dismissPushPermissionBanner(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            // Each banner found is dismissed through its listeners. Its block is then removed from
            // the presenter so it is not shown again, and a TurnedOnPushPermissionsEvent is
            // tracked.
            if (child instanceof DismissibleCtaBannerView) {
                ((DismissibleCtaBannerView) child).notifyOnDismissListeners();
                presenter.removeBlockFromSpaces("dismissable_cta_banner");
                MixpanelTracker.track(new TurnedOnPushPermissionsEvent("home"));
                // break ends only the loop at this level. A match found inside a recursive call
                // does not stop the caller's loop, so banners in other branches are still visited.
                break;
            } else if (child instanceof ViewGroup) {
                dismissPushPermissionBanner((ViewGroup) child);
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so a hidden progress view takes no layout space.
        getViewBinder().getLoadingProgressView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfflineView(boolean show) {
        // Showing the offline view hides the content and the progress view. Hiding it shows the
        // content again but leaves the progress view's visibility unchanged.
        getViewBinder().getContentContainerView().setVisibility(show?View.GONE:View.VISIBLE);
        getViewBinder().getOfflineView().setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) getViewBinder().getLoadingProgressView().setVisibility(View.GONE);
    }
}
