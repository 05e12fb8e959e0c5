/*
 * Opens ProfileActivity against the shared local backend and checks what a profile shows and what
 * its follow button, menu actions and class cells do. Before each test it signs in as the member
 * that the store checks below treat as user 101. Text is located by a depth-first walk of visible
 * TextViews. open() waits until the header is visible and either the content or the offline view
 * is shown, so each test starts from a settled screen. Follows, reports and courses are checked in
 * the backend store, and a block is checked in the on-device database. One test uses a fresh
 * backend of its own and stops it in finally.
 */
package com.solmerix.Solmerix.client.profile;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.user.button.FollowAuthorButton;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.view.TeachingCoursesListActivity;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The profile (OuterProfileFragment over ProfileContentFragment) as the app opens it: by the teacher's
 * username from class details, and the viewer's own from the avatar tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Static and set once per class, so every test's store checks read the same backend.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so follow and block checks always concern user 101.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /** Every shown TextView under the view, depth first. */
    private static List<TextView> texts(View view, List<TextView> found) {
        // An invisible or gone view ends the walk for its whole subtree, so text under a hidden
        // parent is never returned.
        if (view.getVisibility() != View.VISIBLE) return found;
        // Subclasses of TextView, such as buttons, are collected too.
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static TextView shown(Activity activity, String text) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // contentEquals compares the String with the view's CharSequence by its characters;
            // the first match in depth-first order is returned, and null when nothing matches.
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    private static ProfileActivity open(String username) throws InterruptedException {
        // Launches as if the profile were opened from class details, by username.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, ProfileActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), username, ProfileActivity.LaunchedVia.COURSE_DETAILS)).setup().get();
        // The profile is settled once the header is visible and either the content or the offline
        // view is shown; an unknown user settles on the offline view.
        waitFor(() -> activity.findViewById(R.id.fragment_profile_user_profile_header).getVisibility() == View.VISIBLE
                && (isShown(activity, R.id.fragment_profile_inner_content) || isShown(activity, R.id.fragment_profile_offline_view)));
        return activity;
    }

    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // False both when the id is not in the layout and when the view is not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static FollowAuthorButton followButton(Activity activity) {
        return activity.findViewById(R.id.fragment_profile_follow_user_button);
    }

    @Test
    public void aTeachersProfileShowsTheirHeaderTheClassesTheyTeachAndTheirProjects() throws Exception {
        ProfileActivity activity = open("201");
        // The class titles load after open's condition is met, so they need a wait of their own.
        waitFor(() -> shown(activity, "Watercolor Skies") != null);

        assertNotNull(shown(activity, "Tess Teacher"));
        assertNotNull(shown(activity, "Illustrator and animator"));
        assertNotNull(shown(activity, "@tessdraws"));
        assertNotNull(shown(activity, "Teacher demo"));
        CourseCarouselView taught = activity.findViewById(R.id.fragment_profile_teaching_course_row);
        // The teaching carousel holds exactly as many classes as the store has for teacher 201.
        assertEquals(backend.store().coursesOfTeacher(201).size(), taught.getCarouselRecyclerViewAdapter().getCount());
        // A class this teacher does not teach must not appear on the profile.
        assertEquals(null, shown(activity, "Phone Photography Basics"));
        // someone else's profile: no achievements tab, a follow button
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_profile_tab_layout).getVisibility());
        assertEquals(View.VISIBLE, followButton(activity).getVisibility());
    }

    @Test
    public void theAvatarTabOpensTheViewersOwnProfileWithTheirSkillsAndAchievements() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        // Clicks the avatar tab's profile entry and takes the intent the main screen started, so
        // the profile opens the way the app would open it.
        SettingsActivityTest.avatarTab(main).requireView().findViewById(R.id.my_courses_profile).performClick();
        Intent intent = SettingsActivityTest.nextStarted(main);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The followed skills load after the screen opens, so the test waits for Illustration
        // before checking the rest.
        waitFor(() -> shown(activity, "Illustration") != null);

        assertNotNull(shown(activity, "Mira Member"));
        assertNotNull(shown(activity, "Illustration"));
        assertNotNull(shown(activity, "Desk sketches"));
        assertNotNull(shown(activity, activity.getString(R.string.profile_followed_skills_row_tag_cloud_title)));
        assertNotNull(shown(activity, activity.getString(R.string.profile_my_achievements_tab_title)));
        TestBackend.assertReadable(shown(activity, "Illustration"));
        // On the viewer's own profile there is no follow button and no block action.
        assertEquals(View.GONE, followButton(activity).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.fragment_profile_toolbar);
        assertEquals(null, toolbar.getMenu().findItem(R.id.action_block));
    }

    @Test
    public void followingThenUnfollowingATeacherIsKeptByTheServer() throws Exception {
        // Unfollowing first means the test starts from not following, whatever earlier tests left
        // in the shared store.
        backend.store().unfollow(101, 202);
        ProfileActivity activity = open("202");
        FollowAuthorButton button = followButton(activity);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.following);

        // Each click toggles the follow, and the store is polled until the server reflects it.
        button.buttonContainer.performClick();
        waitFor(() -> backend.store().follows(101, 202));
        assertTrue(backend.store().follows(101, 202));

        button.buttonContainer.performClick();
        waitFor(() -> !backend.store().follows(101, 202));
        assertFalse(backend.store().follows(101, 202));
        assertFalse(button.following);
    }

    @Test
    public void aFollowTheServerRefusesPutsTheButtonBackToNotFollowing() throws Exception {
        // A separate backend is used so that deleting user 202 leaves the shared store untouched;
        // it is stopped in finally even if the test fails.
        LocalBackend fresh = TestBackend.startFreshAsMember();
        try {
            FollowAuthorButton button = followButton(open("202"));
            // The user is removed only after the profile has loaded, so the screen shows the user
            // but the server refuses the follow.
            fresh.store().users.removeIf(user -> user.id == 202); // the account is gone: the follow is refused

            button.buttonContainer.performClick();
            // The button shows following as soon as it is clicked, before the server has answered.
            assertTrue(button.following);

            // After the refusal the button must revert, and the store must hold no follow.
            waitFor(() -> !button.following);
            assertFalse(button.following);
            assertFalse(fresh.store().follows(101, 202));
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void reportingAUserFromTheMenuFlagsThemAtTheServer() throws Exception {
        ProfileActivity activity = open("202");
        Toolbar toolbar = activity.findViewById(R.id.fragment_profile_toolbar);
        // Triggers the report menu item, then confirms it with the dialog's primary button.
        toolbar.getMenu().performIdentifierAction(R.id.action_report, 0);
        TestBackend.tapInLatestDialog(R.id.dialog_button_primary);

        String submitted = activity.getString(R.string.report_content_dialog_success_message);
        // The success toast marks the report as done; the store must then flag user 202 as a USER
        // report.
        waitFor(() -> submitted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(submitted, ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().isReported("USER", 202));
    }

    @Test
    public void aTeacherTheViewerFollowsShowsTheFollowingState() throws Exception {
        // The follow is put in the store before opening, so the button's state has to come from
        // the server.
        backend.store().follow(101, 201);
        assertTrue(followButton(open("201")).following);
    }

    @Test
    public void aClassOnTheProfileOpensItsClassDetails() throws Exception {
        ProfileActivity activity = open("201");
        waitFor(() -> shown(activity, "Watercolor Skies") != null);
        View cell = shown(activity, "Watercolor Skies");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();

        cell.performClick();

        Intent started = SettingsActivityTest.nextStarted(activity);
        assertEquals(CourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Watercolor Skies is expected to open SKU 5002; 0 is the default when the extra is
        // missing, so a missing extra fails as well.
        assertEquals(5002, started.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0));
    }

    @Test
    public void theTeachingRowListsAllTheClassesTheTeacherTeaches() throws Exception {
        ProfileActivity activity = open("201");
        View taught = activity.findViewById(R.id.fragment_profile_teaching_course_row);
        // Clicking the carousel's header opens the full list of the teacher's classes.
        taught.findViewById(R.id.view_carousel_component_header_layout).performClick();
        Intent started = SettingsActivityTest.nextStarted(activity);
        assertEquals(TeachingCoursesListActivity.class.getName(), started.getComponent().getClassName());

        TeachingCoursesListActivity list = Robolectric.buildActivity(TeachingCoursesListActivity.class, started).setup().get();
        // Waits until the list activity has loaded its courses before comparing counts.
        waitFor(() -> !list.courses.isEmpty());

        assertEquals(backend.store().coursesOfTeacher(201).size(), list.courses.size());
        // Every listed course must belong to teacher 201 in the store, not just match it in
        // number.
        assertTrue(list.courses.stream().allMatch(course -> backend.store().course(course.sku).teacherId == 201));
    }

    @Test
    public void anUnknownUserShowsTheOfflineViewAndNoFollowButton() throws Exception {
        // No user has this username in the store, so the profile ends on the offline view.
        ProfileActivity activity = open("999999");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_profile_offline_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_profile_inner_content).getVisibility());
        assertEquals(View.GONE, followButton(activity).getVisibility());
    }

    @Test
    public void blockingAUserFromTheMenuHidesThemOnThisDevice() throws Exception {
        ProfileActivity activity = open("202");
        Toolbar toolbar = activity.findViewById(R.id.fragment_profile_toolbar);
        // Triggers the block menu item, then confirms it with the dialog's primary button.
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        TestBackend.tapInLatestDialog(R.id.dialog_button_primary);

        // The database is queried on a separate single-thread executor rather than on the test
        // thread.
        Callable<List<HiddenEntity>> hidden = () -> SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication())
                .hiddenEntityDAO().getByType("USER");
        waitFor(() -> {
            try {
                return !Executors.newSingleThreadExecutor().submit(hidden).get().isEmpty();
            } catch (Exception e) {
                // A failed query counts as not hidden yet, so polling continues until the
                // deadline.
                return false;
            }
        });
        List<HiddenEntity> users = Executors.newSingleThreadExecutor().submit(hidden).get();
        assertEquals(1, users.size());
        // The hidden entity stores the username string "202", not a number.
        assertEquals("202", users.get(0).entityId);
    }
}
