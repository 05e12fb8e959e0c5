/*
 * Handles two callbacks for two kinds of target: a long press on a main tab and a retry from the
 * offline view. Each method casts target to the type it needs, so an instance must only be
 * registered for the callback that matches the object it wraps.
 */
package com.solmerix.Solmerix.client.main.view;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.SlidingTabLayout;
import com.solmerix.Solmerix.client.main.presenter.MainPresenter;

/**
 * Tab listener for a MainActivity target and retry listener for a MainTabStitchFragment target.
 */
public final class MainTabListener implements SlidingTabLayout.TabListener, OfflineView.OnRetryListener {

    /**
     * Must be a MainActivity for onTabLongClick and a MainTabStitchFragment for onRetry; any other
     * type makes the cast throw ClassCastException.
     */
    public final Object target;

    public MainTabListener(Object target) {
        this.target = target;
    }

    @Override
    public void onTabLongClick(int position) {
        MainActivity mainActivity = (MainActivity) target;
        // Long-pressing the avatar tab opens dev settings only on staging or dev builds, and only
        // while the presenter still has a view attached.
        if (position == mainActivity.tabAdapter.avatarTabIndex) {
            MainPresenter presenter = mainActivity.presenter;
            BuildConfiguration buildConfiguration = presenter.buildConfiguration;
            if (buildConfiguration.isStagingBuild() || buildConfiguration.isDevBuild()) {
                MainView view = presenter.getView();
                if (view != null) {
                    view.navigateToDevSettings();
                }
            }
        }
    }

    @Override
    public void onRetry() {
        ((MainTabStitchFragment) target).refresh();
    }
}
