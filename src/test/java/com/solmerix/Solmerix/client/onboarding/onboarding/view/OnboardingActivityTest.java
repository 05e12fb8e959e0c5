/*
 * Walks the onboarding pager through its pages and checks how onboarding ends. Before each test,
 * the app points at the local backend, is signed out, and has its "seen onboarding" flag cleared,
 * so each test starts as a first launch. The tests cover four paths: the welcome → skill picker →
 * sign-up path with its minimum of three picks, picks made while signed out being kept in the
 * local UserTagDb until sign-up moves them to the server, a two-page pager when the new-home-tab
 * preference is set, and cancelling or signing in from the welcome page. Results of the sign-up
 * and sign-in screens are handed back to the onboarding activity by hand with receiveResult.
 * Server-side tags are read through tagsOf, and every wait goes through await, which fails on
 * timeout.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.no_swipe_view_pager.NoSwipeViewPager;
import com.solmerix.Solmerix.client.session.view.SignInActivity;
import com.solmerix.Solmerix.client.session.view.SignUpActivity;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The onboarding pager the manifest declares: welcome, skill picker, sign-up, and how it ends. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signOut() {
        // Points the app at the local backend so sign-in, sign-up and tag requests reach the store
        // read by the assertions.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        Solmerix.getSessionManager().signOut();
        Solmerix.getApplicationPreferences().setHasSeenOnboarding(false);
    }

    @Test
    public void getStartedLeadsThroughThePickerAndSignUpPageAndCompletesOnboarding() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException if the component is not declared in the
        // manifest, so this line checks the declaration.
        context.getPackageManager().getActivityInfo(new ComponentName(context, OnboardingActivity.class), 0);
        // The tags are later read for user id 102, the account this sign-in is expected to yield.
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1");
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        NoSwipeViewPager pager = activity.findViewById(R.id.activity_onboarding_view_pager);
        // Three pages: welcome, skill picker and sign-up.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.onboarding_get_started_button).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Back on the picker returns to the welcome page instead of leaving the activity.
        activity.onBackPressed();
        assertEquals("back steps to the welcome page", 0, pager.getCurrentItem());
        activity.findViewById(R.id.onboarding_get_started_button).performClick();

        RecyclerView grid = activity.findViewById(R.id.fragment_tag_selector_recycler_view);
        // Waits until at least three cells are laid out, so view holders exist for positions 0–2.
        await(() -> grid.getChildCount() > 2);
        Toolbar toolbar = activity.findViewById(R.id.fragment_onboarding_skill_selector_toolbar);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With two picks, finishing keeps the pager on page 1; after a third pick, the same action
        // moves it to page 2.
        toolbar.getMenu().performIdentifierAction(R.id.menu_onboarding_finish_action, 0);
        assertEquals("two skills are not enough", 1, pager.getCurrentItem());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        toolbar.getMenu().performIdentifierAction(R.id.menu_onboarding_finish_action, 0);
        assertEquals(2, pager.getCurrentItem());
        // Tags are saved asynchronously, so the test waits for three rows for user 102. tagsOf
        // sorts them, so the result compares as [1, 2, 3] whatever order they were saved in.
        await(() -> tagsOf(102).size() == 3);
        assertEquals(List.of(1, 2, 3), tagsOf(102));

        // Skipping sign-up must still finish with RESULT_OK and mark onboarding as seen.
        activity.findViewById(R.id.onboarding_signup_skip_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Solmerix.getApplicationPreferences().hasSeenOnboarding());
    }

    @Test
    public void aSignedOutVisitorsPicksAreKeptOnTheDevice() throws Exception {
        // Baseline count of the server's tag rows; signed-out picks must leave it unchanged.
        int serverTags = backend.store().userTags.size();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.findViewById(R.id.onboarding_get_started_button).performClick();
        RecyclerView grid = activity.findViewById(R.id.fragment_tag_selector_recycler_view);
        await(() -> grid.getChildCount() > 2);
        for (int i = 0; i < 3; i++) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        ((Toolbar) activity.findViewById(R.id.fragment_onboarding_skill_selector_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_onboarding_finish_action, 0);
        assertEquals(2, ((NoSwipeViewPager) activity.findViewById(R.id.activity_onboarding_view_pager)).getCurrentItem());
        UserTagDb db = new UserTagDb(activity);
        // toBlocking().first() reads the current contents of the local tag index; three rows means
        // the picks were stored on the device.
        await(() -> db.index().toBlocking().first().size() == 3);
        assertEquals(serverTags, backend.store().userTags.size());

        // signing up on the next page takes them to the new account
        activity.findViewById(R.id.onboarding_signup_email_button).performClick();
        // The sign-up is started for result from onboarding; the helper fills in and submits it
        // for "grace".
        signUp(shadowOf(activity).getNextStartedActivityForResult(), "grace");
        assertEquals(List.of(1, 2, 3), tagsOf(Solmerix.getSessionManager().getCurrentUser().username));
        // After sign-up, the local index is empty and the server holds the three tags for the new
        // user.
        assertTrue(db.index().toBlocking().first().isEmpty());
    }

    @Test
    public void withTheNewHomeTabANewUserSignsUpOnTheSecondPage() throws Exception {
        // commit() writes synchronously, so the flag is set before the activity is built and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ISharedPreferencesManager.App.KEY_SHOULD_SEE_NEW_HOME_TAB, true).commit();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        NoSwipeViewPager pager = activity.findViewById(R.id.activity_onboarding_view_pager);
        // With the flag set, the pager has two pages, and "get started" goes straight to the
        // sign-up page.
        assertEquals(2, pager.getAdapter().getCount());
        activity.findViewById(R.id.onboarding_get_started_button).performClick();

        activity.findViewById(R.id.onboarding_signup_email_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SignUpActivity signUp = signUp(started, "ada");
        assertTrue(backend.store().users.stream().anyMatch(u -> "ada@solmerix.test".equals(u.email)));

        // Hands the sign-up screen's result code and intent back to onboarding by hand, which is
        // what makes it finish.
        shadowOf(activity).receiveResult(started.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Solmerix.getApplicationPreferences().hasSeenOnboarding());
    }

    @Test
    public void backOnTheWelcomePageCancelsAndSigningInCompletesOnboarding() throws Exception {
        OnboardingActivity leaving = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Back on the welcome page cancels: RESULT_CANCELED, and the "seen" flag stays false.
        leaving.onBackPressed();
        assertTrue(leaving.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leaving).getResultCode());
        assertFalse(Solmerix.getApplicationPreferences().hasSeenOnboarding());

        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.findViewById(R.id.onboarding_sign_in_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in screen must be started for result with this request code; the result is
        // handed back with the same intent below.
        assertEquals(11112, started.requestCode);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        signIn.emailField.setText("member@solmerix.test");
        signIn.passwordField.setText("member-pass-1");
        signIn.signInButton.performClick();
        // The sign-in screen finishes once the server accepts the credentials.
        await(signIn::isFinishing);

        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default passed here is true, so this passes only if "noAction" is present and set to
        // false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("noAction", true));
        assertTrue(Solmerix.getApplicationPreferences().hasSeenOnboarding());
        // The signed-in user is the member, id 101.
        assertEquals(101, Solmerix.getSessionManager().getCurrentUser().username);
    }

    /**
     * Filters the server's tag rows by user id and sorts the tag ids ascending, so comparisons do
     * not depend on save order.
     */
    private static List<Integer> tagsOf(int userId) {
        return backend.store().userTags.stream().filter(t -> t.userId == userId)
                .map(t -> t.tagId).sorted().collect(Collectors.toList());
    }

    /** Signs a new user up on the email screen the sign-up page started. */
    private static SignUpActivity signUp(ShadowActivity.IntentForResult started, String name) throws InterruptedException {
        // Built from the started intent so any extras the onboarding page set reach the sign-up
        // screen.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();
        signUp.firstNameField.setText(name);
        signUp.lastNameField.setText("Okafor");
        signUp.emailField.setText(name + "@solmerix.test");
        // The password is derived from the name: "ada" becomes "ada-pass-123".
        signUp.passwordField.setText(name + "-pass-123");
        signUp.signUpButton.performClick();
        // The sign-up screen finishes once the account is created; the caller reads its result
        // afterwards.
        await(signUp::isFinishing);
        return signUp;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // waitFor only waits; the assertion after it re-checks the condition so a timeout fails
        // with "timed out".
        TestBackend.waitFor(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }
}
