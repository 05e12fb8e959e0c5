/*
 * Hosts a browse page whose content comes from a url passed in the launching intent's data, and
 * lets the user filter it through a dialog. onCreate binds the layout, reads the page_title and
 * url query parameters, and keeps the url only when its host matches the primary or secondary API
 * host or it has neither host nor scheme. It then hands the url to the presenter, which may
 * navigate to the main or welcome screen instead of loading. The presenter calls back into the
 * loading, offline and filter-dialog methods, and the dialog reports choices through a listener
 * that holds this activity. The presenter is detached in onStop, and its subscriptions are
 * disposed in onDestroy.
 */
package com.solmerix.Solmerix.client.browse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.browse.filter.view.FilterDialogFragment;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeActivity;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stitch.implementation_helpers.view.BaseStitchActivity;

import java.util.ArrayList;

public class FilterableStitchActivity extends BaseStitchActivity implements BrowseView {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created with the activity, so it lives exactly as long as this instance;
     * FilterAppliedListener reaches it through this public field to apply filters and store the
     * rows.
     */
    public final FilterableStitchViewPresenter presenter = new FilterableStitchViewPresenter();
    /**
     * Assigned in onCreate; every view-facing method below goes through it and relies on onCreate
     * having run first.
     */
    public ViewBinder viewBinder;

    @Override
    public final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public final void navigateToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    @Override
    public final void showFilterDialog(ArrayList<FilterRow> filterRows) {
        // The listener keeps a reference to this activity and travels in the dialog's arguments as
        // a Serializable, so the dialog can call back into this activity's presenter.
        final FilterDialogFragment.OnFilterAppliedListener listener =
                new FilterAppliedListener(this);

        // FilterDialogFragment binds its row views by index 0 to 2, so any other count is rejected
        // here before the dialog is built.
        if (filterRows.size() != 3) {
            throw new IllegalArgumentException(
                    "Currently this dialog only supports filtering with exactly " +
                            "3 parameters; but can be easily modified to support more or less");
        }

        Bundle bundle = new Bundle();
        // These keys must match the ones FilterDialogFragment.setArguments reads back.
        bundle.putSerializable("ON_FILTER_APPLIED_LISTENER_KEY", listener);
        bundle.putParcelableArrayList("FILTER_ROW_VIEW_MODELS_KEY", filterRows);
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "FilterDialog");
    }

    @Override
    public final BaseStitchContainer getStitchContentContainer() {
        return viewBinder.getStitchContainer();
    }

    @Override
    public final void clearSpaces() {
        viewBinder.getStitchContainer().clearSpaces();
    }

    @Override
    public final void showLoading(boolean isLoading) {
        // The toolbar and the loading view are both shown while loading and both hidden otherwise.
        viewBinder.getToolbar().setVisibility(
                isLoading ? View.VISIBLE : View.GONE);
        viewBinder.getLoadingView().setVisibility(
                isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showOfflineView(boolean shouldShow) {
        // The offline view and the content container are shown mutually exclusively: true shows
        // the offline view and hides the content, false does the reverse.
        viewBinder.getOfflineView().setVisibility(
                shouldShow ? View.VISIBLE : View.GONE);
        viewBinder.getStitchContainer().setVisibility(
                shouldShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void refresh() {
        // The base refresh runs first, then the presenter reloads; the offline view's retry
        // listener calls this same method.
        super.refresh();
        presenter.refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stitch);
        // The binder looks views up under the content root when its getters are first called.
        viewBinder = new ViewBinder(findViewById(android.R.id.content));

        //Toolbar
        ((Toolbar) viewBinder.getToolbar())
                .setContentInsetStartWithNavigation(0);
        ((Toolbar) viewBinder.getToolbar())
                .setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) viewBinder.getToolbar())
                .setNavigationOnClickListener(
                        v -> onBackPressed());

        // A missing page_title gives null, so the title view shows no text; a present one is
        // trimmed.
        String pageTitle = (getIntent().getData().getQueryParameter("page_title") != null) ?
                getIntent().getData().getQueryParameter("page_title").trim() : null;
        viewBinder.getTitleTextView().setText(pageTitle);

        //OfflineView
        viewBinder.getOfflineView().setOnRetryListener(
                this::refresh);

        //Presenter
        presenter.attachToView(this);

        // Example: a url whose host equals the primary API host is kept and trimmed; a relative
        // value such as /browse?x=1 has no host and no scheme and is kept; a mailto: value has a
        // scheme but no host and is dropped. A null url makes the presenter navigate to the main
        // or welcome screen instead of loading.
        String url = getIntent().getData().getQueryParameter("url");
        if (url != null) {
            //Get Params from URL, check the valid hosts list;
            Uri uri = Uri.parse(url);
            if (uri != null) {
                if (uri.getHost() != null) {
                    // Hosts are compared case-insensitively against those of the current API
                    // configuration's primary and secondary urls.
                    if (uri.getHost().equalsIgnoreCase(Uri.parse(ApiConfig.current().getPrimaryUrl()).getHost())
                            || uri.getHost().equalsIgnoreCase(Uri.parse(ApiConfig.current().getSecondaryUrl()).getHost())) {
                        url = url.trim();
                    } else {
                        url = null;
                    }
                } else if (uri.getScheme() == null) {
                    url = url.trim();
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
        }
        presenter.loadContent(url);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onExiting is called while the view is still attached, and detaching comes after it.
        presenter.onExiting();
        presenter.detachFromView();
    }

    @Override
    public final void onDestroy() {
        // The filter listener outlives onStop, so the page keeps its Filter button when it comes
        // back, and is dropped only here.
        presenter.disposables.dispose();
        super.onDestroy();
    }

    /**
     * Each getter passes its cached field and a view id to getView and stores whatever comes back
     * in that field, so later calls pass the stored view.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public Toolbar toolbar;
        public TextView titleTextView;
        public OfflineView offlineView;
        public View loadingView;
        public BaseStitchContainer container;

        public ViewBinder(View parentView) {
            super(parentView);
        }

        Toolbar getToolbar() {
            return toolbar = getView(
                    toolbar,
                    R.id.activity_stitch_toolbar);
        }

        View getLoadingView() {
            return loadingView = getView(
                    loadingView,
                    R.id.activity_browse_loading_view);
        }

        OfflineView getOfflineView() {
            return offlineView = getView(
                    offlineView,
                    R.id.activity_stitch_offline_view);
        }

        BaseStitchContainer getStitchContainer() {
            return container = getView(
                    container,
                    R.id.activity_stitch_container);
        }

        TextView getTitleTextView() {
            return titleTextView = getView(
                    titleTextView,
                    R.id.activity_stitch_toolbar_title_text_view);
        }
    }
}
