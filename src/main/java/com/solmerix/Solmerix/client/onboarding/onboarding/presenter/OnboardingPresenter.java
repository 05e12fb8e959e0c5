/*
 * Records which onboarding pages have been shown. For each selected position it reads the page's
 * has-seen state on an I/O thread. For each value received, it switches to the main thread and
 * subscribes to marking that page as seen. attachToView must run before any page is selected
 * because it creates the subscription set. detachFromView unsubscribes pending work and leaves the
 * set usable.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.presenter;

import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.onboarding.onboarding.view.OnboardingView;
import com.solmerix.Solmerix.util.has_seen.controller.HasSeen;
import com.solmerix.Solmerix.util.rx.RxUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OnboardingPresenter implements Presenter<OnboardingView> {
    private CompositeSubscription subscriptions;
    private OnboardingView view;

    @Override
    public void attachToView(OnboardingView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detachFromView() {
        subscriptions.clear();
    }

    public void onPageAtPositionSelected(int position) {
        Subscription onboardingSubscription = HasSeen.Onboarding.pageAt(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(hasSeenPage -> observePageAt(position))
                .subscribe(new RxUtils.CompactSubscriber<Void>());

        subscriptions.add(onboardingSubscription);
    }

    final static Observable<Void> observePageAt(int position) {
        return HasSeen.Onboarding.pageAt(position, true);
    }
}
