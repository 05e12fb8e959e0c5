/*
 * Shows the content of one main tab, taking its page title and URL extension from the arguments
 * bundle and handing the loading to a BaseStitchViewPresenter. onCreateView builds the layout and
 * binder, attaches the presenter and starts the first load; onResume tries again, but pendingLoad
 * makes loadContent run only once. After that, content is fetched again only through refresh,
 * which the offline view's retry button also calls. The presenter works through the BaseStitchView
 * methods here, which switch the loading toolbar, progress wheel, content container and offline
 * view, and it is detached in onStop.
 */
package com.solmerix.Solmerix.client.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchViewPresenter;
import com.solmerix.skillshareapi.stitch.component.space.Space;

public class MainTabStitchFragment extends MainActivity.MainStitchFragment implements BaseStitchView {

    /**
     * Attached in onCreateView and detached in onStop; the same instance lives as long as the
     * fragment.
     */
    public final BaseStitchViewPresenter presenter = new BaseStitchViewPresenter<>();

    public ViewBinder binder;

    /**
     * Set in setArguments and null until then; readers fall back to reading the arguments bundle
     * directly.
     */
    public String pageTitle;
    public String urlExtension;

    /**
     * Cleared after the first loadContent call and never set back to true here, so refresh is the
     * only way to load again.
     */
    public boolean pendingLoad = true;

    @Override
    public final void setArguments(Bundle arguments) {
        super.setArguments(arguments);

        // A null bundle would throw here, so callers must pass a non-null one.
        pageTitle = arguments.getString("PAGE_TITLE_KEY");
        urlExtension = arguments.getString("URL_EXTENSION_KEY");
    }

    @Override
    public final void onSpaceUpdated(Space space) {
        presenter.updateSpaceData(space);
    }

    @Override
    public final BaseStitchContainer getStitchContentContainer() {
        // Caches the container in the binder and returns it.
        return binder.contentContainer = binder.getView(binder.contentContainer, R.id.fragment_stitch_tab_content_container_view);
    }

    @Override
    public final void refresh() {
        // The superclass refresh runs before the presenter reloads.
        super.refresh();
        presenter.refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is returned unchanged, which skips inflation, binder
        // creation, presenter attachment and the initial load.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            return view;
        }

        // The content view must be set before the binder is built, because the binder wraps
        // getContentView().
        setContentView(inflater.inflate(R.layout.fragment_stitch_tab, container, false));
        binder = new ViewBinder(getContentView());

        (binder.loadingTitleView = binder.getView(binder.loadingTitleView, R.id.fragment_stitch_tab_loading_toolbar_title_text_view))
                .setText(pageTitle == null ? getArguments().getString("PAGE_TITLE_KEY") : pageTitle);
        (binder.offlineView = binder.getView(binder.offlineView, R.id.fragment_stitch_tab_offline_view)).setOnRetryListener(() -> refresh());

        // Attaching before loadContentIfNeeded means the presenter has a view as soon as
        // loadContent is called.
        presenter.attachToView(this);

        // binder is non-null now, so this is normally where the single load happens.
        loadContentIfNeeded();

        return getContentView();
    }

    /**
     * The toolbar and progress wheel are shown and hidden together.
     */
    @Override
    public final void showLoading(boolean show) {
        (binder.loadingToolbar = binder.getView(binder.loadingToolbar, R.id.fragment_stitch_tab_loading_toolbar)).setVisibility(show ? View.VISIBLE : View.GONE);
        (binder.progressWheel = binder.getView(binder.progressWheel, R.id.fragment_stitch_tab_loading_progress_wheel)).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The content container and offline view are always set to opposite visibility, so only one of
     * them shows.
     */
    @Override
    public final void showOfflineView(boolean show) {
        (binder.contentContainer = binder.getView(binder.contentContainer, R.id.fragment_stitch_tab_content_container_view)).setVisibility(show ? View.GONE : View.VISIBLE);
        (binder.offlineView = binder.getView(binder.offlineView, R.id.fragment_stitch_tab_offline_view)).setVisibility(show ? View.VISIBLE : View.GONE);

        // The toolbar is shown together with the offline view.
        (binder.loadingToolbar = binder.getView(binder.loadingToolbar, R.id.fragment_stitch_tab_loading_toolbar)).setVisibility(show ? View.VISIBLE : View.GONE);

        // This is to hide the progress bar when the offline view is about to be shown.
        if (show) {
            (binder.progressWheel = binder.getView(binder.progressWheel, R.id.fragment_stitch_tab_loading_progress_wheel)).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the content once, after the view has been created.
     */
    public final void loadContentIfNeeded() {
        // binder is null until onCreateView has run, so earlier calls do nothing; for example,
        // after onCreateView loads, the onResume call finds pendingLoad false and skips.
        if (binder != null && pendingLoad) {
            // This local variable shadows the field; if the field is null, the bundle value is
            // used instead.
            final String urlExtension = this.urlExtension == null ? getArguments().getString("URL_EXTENSION_KEY") : this.urlExtension;
            presenter.loadContent(urlExtension);

            pendingLoad = false;
        }
    }

    @Override
    public final void clearSpaces() {
        // Does nothing if the view has not been created yet.
        if (binder != null) {
            (binder.contentContainer = binder.getView(binder.contentContainer, R.id.fragment_stitch_tab_content_container_view)).clearSpaces();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadContentIfNeeded();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The presenter is told it is exiting while it is still attached, and then detached.
        presenter.onExiting();
        presenter.detachFromView();
    }

    /**
     * Holds cached references to the tab layout's child views.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        public Toolbar loadingToolbar;
        public TextView loadingTitleView;
        public View progressWheel;
        public BaseStitchContainer contentContainer;
        public OfflineView offlineView;

        public ViewBinder(View view) {
            super(view);
        }
    }
}
