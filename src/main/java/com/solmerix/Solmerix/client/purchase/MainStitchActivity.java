/*
 * Hosts a Stitch page whose content the presenter loads from the url extension in the Intent. The
 * presenter then drives this activity through the BaseStitchView callbacks below to clear spaces,
 * fill the container and toggle the offline and loading views. onCreate sets the title, wires the
 * offline retry to refresh and creates the in-app handler, and only then attaches the presenter
 * and starts the load. onDestroy detaches the presenter and unbinds the billing service.
 */
package com.solmerix.Solmerix.client.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchViewPresenter;
import com.solmerix.stitch.implementation_helpers.view.BaseStitchActivity;

import cc.fuze.inapp.InAppHandler;
import cc.fuze.inapp.SubscriptionHandler;

/**
 * A Stitch page: shows the spaces of the url extension given under URL_EXTENSION_KEY, titled with
 * PAGE_TITLE_EXTRA_KEY. Pages that sell plans buy through getInAppHandler().
 */
public class MainStitchActivity extends BaseStitchActivity implements BaseStitchView {

    public final BaseStitchViewPresenter<BaseStitchView> stitchPresenter = new BaseStitchViewPresenter<>();

    private InAppHandler inAppHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stitch);
        ((TextView) findViewById(R.id.activity_stitch_toolbar_title_text_view))
                .setText(getIntent().getStringExtra("PAGE_TITLE_EXTRA_KEY"));
        ((OfflineView) findViewById(R.id.activity_stitch_offline_view)).setOnRetryListener(this::refresh);

        // Bound now, so that the store is connected by the time a purchase starts.
        getInAppHandler();
        // Attached before loadContent, so the presenter has a view to report loading, errors and
        // spaces to.
        stitchPresenter.attachToView(this);
        stitchPresenter.loadContent(getIntent().getStringExtra("URL_EXTENSION_KEY"));
    }

    @Override
    public void onDestroy() {
        stitchPresenter.detachFromView();
        // Only a SubscriptionHandler has a service to unbind; the instanceof check also skips a
        // null handler.
        if (inAppHandler instanceof SubscriptionHandler) {
            ((SubscriptionHandler) inAppHandler).unbindService();
        }
        super.onDestroy();
    }

    /**
     * The store's purchase flow; it binds the billing service on first use.
     */
    public InAppHandler getInAppHandler() {
        // Created once per activity and reused, so all purchases on this page share one handler
        // and one binding.
        if (inAppHandler == null) {
            inAppHandler = new SubscriptionHandler(this, getPackageName());
        }
        return inAppHandler;
    }

    @Override
    public void refresh() {
        // Also run by the offline view's retry: the base class refreshes first, then the presenter
        // reloads the page's content.
        super.refresh();
        stitchPresenter.refresh();
    }

    @Override
    public BaseStitchContainer getStitchContentContainer() {
        return findViewById(R.id.activity_stitch_container);
    }

    @Override
    public void clearSpaces() {
        getStitchContentContainer().clearSpaces();
    }

    @Override
    public void showOfflineView(boolean isVisible) {
        findViewById(R.id.activity_stitch_offline_view).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean isLoading) {
        findViewById(R.id.activity_browse_loading_view).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
