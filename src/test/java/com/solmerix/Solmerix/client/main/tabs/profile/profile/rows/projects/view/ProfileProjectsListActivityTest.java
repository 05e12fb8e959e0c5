/*
 * Opens ProfileProjectsListActivity for a user id and checks the list built from the server's
 * projects. The open helper packs a User with only its username set into the "AUTHOR_EXTRA_KEY"
 * extra, then polls until the first load has settled. It reads the presenter's canLoad and page
 * fields and the empty view's visibility to decide that. User 101 is expected to have two projects
 * with themselves as author. User 102 is expected to have none and to get the empty view with its
 * title text. Each test signs in as the member first, against a backend taken once per class.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's projects, page by page from /users/{id}/projects. */
@RunWith(RobolectricTestRunner.class)
public class ProfileProjectsListActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /**
     * Only username is set on the User; the activity is expected to need nothing else from it to
     * request the list.
     */
    private static ProfileProjectsListActivity open(int username) throws InterruptedException {
        User user = new User();
        user.username = username;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileProjectsListActivity.class)
                .putExtra("AUTHOR_EXTRA_KEY", user);
        ProfileProjectsListActivity activity = Robolectric.buildActivity(ProfileProjectsListActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // Keeps polling only while all three hold: the presenter cannot load yet, it is still on
        // page 0, and the empty view is hidden. Any one of them changing ends the wait, as does
        // the 10-second deadline.
        while (activity.presenter.canLoad == false && activity.presenter.page == 0
                && activity.findViewById(R.id.item_list_empty_view).getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted by the last response, such as adapter updates, before
        // the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aUsersProjectsAreListedWithTheUserAsTheirAuthor() throws Exception {
        ProfileProjectsListActivity activity = open(101);

        // Only the first project's author is checked; it must carry the id the screen was opened
        // with.
        assertEquals(2, activity.projects.size());
        assertEquals(101, activity.projects.get(0).getAuthor().username);
        // The adapter count must match the backing list, and with rows present the empty view is
        // GONE.
        assertEquals(2, activity.getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.item_list_empty_view).getVisibility());
    }

    @Test
    public void aUserWithoutProjectsGetsTheEmptyTexts() throws Exception {
        ProfileProjectsListActivity activity = open(102);

        // An empty result must still reach the UI, as an empty list and a VISIBLE empty view
        // showing the "no projects" title string.
        assertEquals(0, activity.projects.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_list_empty_view).getVisibility());
        assertEquals(activity.getString(R.string.profile_row_projects_no_projects_title),
                ((TextView) activity.findViewById(R.id.item_list_empty_title)).getText().toString());
    }
}
