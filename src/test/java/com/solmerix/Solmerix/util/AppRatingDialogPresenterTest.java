/*
 * Drives AppRatingDialogPresenter against a recording view and checks the exact sequence of calls
 * each answer produces. Every page change toggles all four pages in a fixed order (initial, rate,
 * feedback, thanks), so a single string list captures both which page is shown and the order. Each
 * test starts a fresh local backend, points the API at it and initializes the Mixpanel tracker
 * before the view is attached.
 */
package com.solmerix.Solmerix.util;

import static org.junit.Assert.assertEquals;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.exception.TestExceptionHandler;
import com.solmerix.stubs.server.LocalBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each answer in the rating dialog shows one page (or leaves for the store / the feedback mail).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRatingDialogPresenterTest {

    /** Records the dialog calls in order, pages as "name:true/false". */
    static class RecordingView implements AppRatingDialogView {
        /**
         * Appended to in call order; each test compares it as a whole, so any extra or reordered
         * call fails.
         */
        final List<String> calls = new ArrayList<>();
        public void showInitalPage(boolean show) { calls.add("initial:" + show); }
        public void showRateUsOnGooglePlayPage(boolean show) { calls.add("rate:" + show); }
        public void showLeaveFeedbackPage(boolean show) { calls.add("feedback:" + show); }
        public void showThankYouForYourFeedbackPage(boolean show) { calls.add("thanks:" + show); }
        public void dismissDialog() { calls.add("dismiss"); }
        public void redirectToTheGooglePlayStore() { calls.add("store"); }
        public void sendFeedbackEmail(String message) { calls.add("mail:" + message); }
    }

    private LocalBackend backend;
    private final RecordingView view = new RecordingView();
    private final AppRatingDialogPresenter presenter = new AppRatingDialogPresenter();

    @Before
    public void setUp() {
        // A new backend per test, with the API endpoint and auth domain pointed at it; stopped
        // again in tearDown.
        backend = LocalBackend.start();
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        MixpanelTracker.INSTANCE.initialize(Solmerix.getContext(), new TestExceptionHandler(),
                Solmerix.getBuildConfiguration());
        // Attached last, after the backend and tracker are ready, so every presenter call in a
        // test reaches the recorder.
        presenter.attachToView(view);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void lovingItLeadsToTheRatePage() {
        presenter.onILoveItButtonClicked();
        // All four pages are set in one pass, and only the rate page is true.
        assertEquals(Arrays.asList("initial:false", "rate:true", "feedback:false", "thanks:false"), view.calls);
    }

    @Test
    public void couldBeBetterLeadsToTheFeedbackPage() {
        presenter.onCouldBeBetterButtonClicked();
        assertEquals(Arrays.asList("initial:false", "rate:false", "feedback:true", "thanks:false"), view.calls);
    }

    @Test
    public void leavingAReviewClosesTheDialogAndOpensTheStore() {
        presenter.onLeaveAReviewButtonClicked();
        // The dialog is dismissed before the store is opened, and no page is toggled.
        assertEquals(Arrays.asList("dismiss", "store"), view.calls);
    }

    @Test
    public void sendingFeedbackThanksThenMailsTheText() {
        presenter.onFeedbackSubmitted("Add dark mode");
        // The thank-you page is shown before the mail is sent, and the typed text is passed
        // through unchanged.
        assertEquals(Arrays.asList("initial:false", "rate:false", "feedback:false", "thanks:true",
                "mail:Add dark mode"), view.calls);
    }
}
