/*
 * Checks the signed-out welcome screen's web sign-in against the local backend. Before each test
 * the session is signed out and the Auth0 networking client is set to the one TestBackend
 * provides. TestBackend.signInOnTheWeb then completes sign-in from a freshly built
 * WelcomeActivity. One test checks the session's current user afterwards. The other first picks
 * two skills as a guest in PersonalizeActivity and waits until they are stored in the on-device
 * UserTagDb, then checks that after sign-in the server holds them for user 101 alongside a follow
 * that was already seeded.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.personalize.PersonalizeActivity;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The signed-out welcome screen: its sign-in button runs the Auth0 web sign-in (the browser's part
 * done here against the local backend's stand-in) and routes the signed-in member home.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WelcomeActivityTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void setUp() {
        // An earlier sandbox may have left Conscrypt first among the JVM's providers.
        java.security.Security.removeProvider("Conscrypt");
        // Signing out and setting the Auth0 client happen before every test, so each test starts
        // signed out.
        TestBackend.signedOut();
        ApiConfig.setAuth0NetworkingClient(TestBackend.auth0Client());
    }

    @Test
    public void signInTakesTheMemberToTheMainScreen() throws Exception {
        TestBackend.signInOnTheWeb(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

        // The session's current user after the web sign-in is expected to be 101.
        assertEquals(101, Solmerix.getSessionManager().getCurrentUser().username);
    }

    @Test
    public void skillsPickedAsAGuestGoToTheAccountSignedInOnTheWeb() throws Exception {
        // Opens the picker through the same personalize app link the picker's own tests use.
        ActivityController<PersonalizeActivity> picker = Robolectric.buildActivity(PersonalizeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("solmerix://personalize?via=home"))).setup();
        RecyclerView grid = picker.get().findViewById(R.id.fragment_tag_selector_recycler_view);
        // Waits for more than three cells so that positions 1 and 3 both have bound view holders
        // to click.
        TestBackend.waitFor(() -> grid.getChildCount() > 3);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Pausing leaves the picker; the wait below expects the two picks to be stored in the
        // on-device UserTagDb as a result.
        picker.pause();
        UserTagDb onDevice = new UserTagDb(picker.get());
        // toBlocking().first() blocks for the first list the index emits, and that list is polled
        // until it has two entries.
        TestBackend.waitFor(() -> onDevice.index().toBlocking().first().size() == 2);

        TestBackend.signInOnTheWeb(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

        // Tag ids for user 101 are sorted, so the order in which the server stored them does not
        // matter.
        List<Integer> atServer = TestBackend.get().store().userTags.stream().filter(t -> t.userId == 101)
                .map(t -> t.tagId).sorted().collect(Collectors.toList());
        // 1 is the follow the member already had; in the picker's own test, positions 1 and 3
        // become tags 2 and 4.
        assertEquals("the seeded follow and the two picks", List.of(1, 2, 4), atServer);
    }
}
