/*
 * Hosts the onboarding pages in a view pager and reports every selected page to the presenter,
 * including the first page set up in onCreate. Onboarding ends with RESULT_OK and the has-seen
 * preference set. That happens either after the last page or when request 11112 comes back OK.
 * Pressing back on the first page returns RESULT_CANCELED.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.no_swipe_view_pager.NoSwipeViewPager;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.onboarding.onboarding.adapter.OnboardingFragmentStatePagerAdapter;
import com.solmerix.Solmerix.client.onboarding.onboarding.presenter.OnboardingPresenter;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.ViewGetStartedEvent;
import com.solmerix.Solmerix.util.code.CondensedOnPageChangeListener;

public class OnboardingActivity extends BaseActivity implements OnboardingView {
    OnboardingPresenter presenter = new OnboardingPresenter();
    private ViewBinder binder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        MixpanelTracker.track(new ViewGetStartedEvent());
        // The presenter is attached before the pager listener and the page-0 call below, because
        // page reports need the subscription set that attachToView creates.
        presenter.attachToView(this);

        setStatusBarColor(R.color.black);

        // --- View Binding --- //

        binder = new ViewBinder(findViewById(android.R.id.content));

        final ViewPager viewPager = binder.getViewPager();
        viewPager.setAdapter(new OnboardingFragmentStatePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new CondensedOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageAtPositionSelected(position);
            }
        });

        // Setting an adapter fires no onPageSelected for the initial page, so page 0 is reported
        // explicitly.
        presenter.onPageAtPositionSelected(0);
    }

    @Override
    public void moveToNextPage() {
        PagerAdapter pagerAdapter = binder.getViewPager().getAdapter();

        // Advances while the current index is below the last index. With three pages, index 1
        // moves on because 2 > 1, while index 2 fails 2 > 2 and closes onboarding. A null adapter
        // also closes it.
        if (pagerAdapter != null && (pagerAdapter.getCount() - 1) > binder.getViewPager().getCurrentItem()) {
            binder.getViewPager().moveToNext();
        } else {
            closeOnboarding();
        }
    }

    @Override
    public void closeOnboarding() {
        Solmerix.getApplicationPreferences().setHasSeenOnboarding(true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Steps back one page; back leaves with RESULT_CANCELED only from the first page.
        if (binder.getViewPager().getCurrentItem() > 0) {
            binder.getViewPager().moveToPrevious();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachFromView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes like closeOnboarding, but the result also carries a "noAction" extra set to
        // false.
        if (requestCode == 11112 && resultCode == RESULT_OK) {
            Solmerix.getApplicationPreferences().setHasSeenOnboarding(true);
            Intent intent = new Intent();
            intent.putExtra("noAction", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    protected class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private NoSwipeViewPager viewPager;

        public ViewBinder(View containingView) {
            super(containingView);
        }

        public NoSwipeViewPager getViewPager() {
            return (viewPager = getView(viewPager, R.id.activity_onboarding_view_pager));
        }
    }
}
