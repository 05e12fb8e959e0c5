/*
 * Drives the rating dialog's page flow through an AppRatingDialogView held by a weak reference. A
 * positive answer shows the Play rating page and a negative one shows the feedback page. A review
 * click dismisses the dialog and opens the Play listing, and submitting feedback shows the
 * thank-you page and sends the email. Each handler also records an analytics event through
 * MixpanelTracker. attachToView must run before any handler, because getView dereferences viewRef.
 */
package com.solmerix.Solmerix.util;

import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.RatingFeedbackEevent;
import com.solmerix.Solmerix.util.analytics.RatingPromptEvent;

import java.lang.ref.WeakReference;

public class AppRatingDialogPresenter implements Presenter<AppRatingDialogView> {

    private WeakReference<AppRatingDialogView> viewRef;

    @Override
    public void attachToView(AppRatingDialogView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null once the view has been garbage-collected, and callers dereference the result
     * directly.
     */
    private AppRatingDialogView getView() {
        return viewRef.get();
    }

    /**
     * Like every page switch below, this makes exactly one page visible and hides the other three.
     */
    public void loadContent() {
        getView().showInitalPage(true);
        getView().showRateUsOnGooglePlayPage(false);
        getView().showLeaveFeedbackPage(false);
        getView().showThankYouForYourFeedbackPage(false);
    }

    public void onILoveItButtonClicked() {
        getView().showInitalPage(false);
        getView().showRateUsOnGooglePlayPage(true);
        getView().showLeaveFeedbackPage(false);
        getView().showThankYouForYourFeedbackPage(false);

        MixpanelTracker.track(new RatingPromptEvent("positive", "leave_review_prompt"));
    }

    public void onCouldBeBetterButtonClicked() {
        getView().showInitalPage(false);
        getView().showRateUsOnGooglePlayPage(false);
        getView().showLeaveFeedbackPage(true);
        getView().showThankYouForYourFeedbackPage(false);

        MixpanelTracker.track(new RatingPromptEvent("negative", "leave_review_prompt"));
    }

    public void onLeaveAReviewButtonClicked() {
        // The dialog is dismissed before the redirect; this path records the same "positive"
        // values as the I-love-it click.
        getView().dismissDialog();
        getView().redirectToTheGooglePlayStore();

        MixpanelTracker.track(new RatingPromptEvent("positive", "leave_review_prompt"));
    }

    public void onFeedbackSubmitted(String feedback) {
        getView().showInitalPage(false);
        getView().showRateUsOnGooglePlayPage(false);
        getView().showLeaveFeedbackPage(false);
        getView().showThankYouForYourFeedbackPage(true);

        // The page switch happens before the email intent, so the dialog already shows the
        // thank-you page when the mail app opens.
        getView().sendFeedbackEmail(feedback);

        // Records true whatever the feedback text contains.
        MixpanelTracker.track(new RatingFeedbackEevent(true));
    }

    @Override
    public void detachFromView() {

    }
}
