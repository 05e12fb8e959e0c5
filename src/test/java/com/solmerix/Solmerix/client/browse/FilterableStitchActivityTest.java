/*
 * Runs the browse screen end to end against a local stub backend, opening pages either from
 * app-link intents resolved through the manifest or from rows of the Profile tab on the main
 * screen. Pages load off the main thread, so waitForPage drains the main looper, sleeps and
 * collects visible texts until a predicate holds or ten seconds pass. applyMembership opens the
 * filter dialog from the page's Filter button, picks an option on the membership row and applies
 * it, and headers narrows a page to its "N classes" lines so a test can count result sections. The
 * backend is shared through a static field and every test signs the member in first; some tests
 * read the backend's store, sign out or go offline.
 */
package com.solmerix.Solmerix.client.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.browse.filter.view.FilterDialogFragment;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRowView;
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.SlidingTabLayout;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.AppLauncher;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Browse by filter: the page an app link names, its filter dialog, the page reloaded with the filters, its offline
 * state; the Profile tab's Watch History and Lists pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterableStitchActivityTest {

    /**
     * Kept so a test can read the stub server's store directly, as the watch-history test does
     * with lesson progress.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts as the member; the sign-out test switches to the guest partway through.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /** The app link's view intent, as the manifest routes it. */
    private static FilterableStitchActivity open(String appLink) {
        return open(AppLinkUtil.buildIntent(appLink, new Bundle()), FilterableStitchActivity.class);
    }

    /** The activity a view intent opens, as the manifest routes it. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Asserting on the resolved class checks the manifest's routing before the intent is made
        // explicit with that component.
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(expected.getName(), target.getClassName());
        return Robolectric.buildActivity(expected, intent.setComponent(target)).setup().get();
    }

    /** The next activity the given one starts, opened. */
    private static <T extends Activity> T opened(Activity from, Class<T> expected) throws InterruptedException {
        // Hands the intent AppLauncher reports as started next (with a limit of 10_000) back
        // through open, so the routing check applies to it too.
        return open(AppLauncher.awaitNextStarted(from, 10_000), expected);
    }

    /** The page a row of the Profile tab's hub opens: the avatar tab tapped on the main screen, then the row. */
    private static FilterableStitchActivity openFromTheProfileTab(MainActivity main, int row) throws InterruptedException {
        // The avatar tab is clicked and the looper drained so the hub's rows are in the layout
        // before the row id is looked up.
        ViewGroup strip = ((SlidingTabLayout) main.findViewById(R.id.activity_main_sliding_tab_layout)).tabStrip;
        strip.getChildAt(MainActivity.AVATAR_TAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return opened(main, FilterableStitchActivity.class);
    }

    /**
     * Each call builds and resumes a new main screen.
     */
    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
    }

    /**
     * Depth-first over visible views only: a hidden group hides every descendant, so the list is
     * in layout order and indexOf comparisons in the tests read which text sits higher on the
     * page.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> waitForPage(FilterableStitchActivity activity, Predicate<List<String>> ready)
            throws InterruptedException {
        // The loop body runs at least once; on timeout the last snapshot is returned rather than
        // failing, so the caller's assertion prints what was shown.
        long end = System.currentTimeMillis() + 10_000;
        List<String> shown;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Gives work off the main thread time to post its results before the next drain.
            Thread.sleep(20);
            shown = texts(activity.viewBinder.getStitchContainer(), new ArrayList<>());
        } while (!ready.test(shown) && System.currentTimeMillis() < end);
        return shown;
    }

    /** Filter (its rows readable), then the membership row's option at that index, then apply; the page once the header says classes. */
    private static List<String> applyMembership(FilterableStitchActivity activity, int option, String classes)
            throws InterruptedException {
        // The last touchable TextView reading exactly Filter is used; if the page has none, the
        // click below throws and fails the test.
        View filterButton = null;
        for (View v : activity.viewBinder.getStitchContainer().getTouchables()) {
            if (v instanceof TextView && "Filter".contentEquals(((TextView) v).getText())) filterButton = v;
        }
        filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterDialogFragment dialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        TestBackend.assertReadable(dialog.requireDialog().getWindow().getDecorView());
        // The third row; its options are All at 0, Premium at 1 and Free at 2, as the indexes the
        // tests pass show.
        FilterRowView membership = dialog.requireView().findViewById(R.id.dialog_filter_row_2);
        membership.findViewById(R.id.filter_row_layout_dropdown_cell_layout).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog())).clickOnItem(option);
        dialog.requireView().findViewById(R.id.dialog_filter_apply_button).performClick();
        // Waits only for the expected header, so the dialog check runs after the reloaded page is
        // up.
        List<String> page = waitForPage(activity, t -> t.contains(classes));
        assertNull("no filter dialog is left open", activity.getSupportFragmentManager().findFragmentByTag("FilterDialog"));
        return page;
    }

    @Test
    public void eachFilterAppliedShowsOnlyTheFilteredPage() throws Exception {
        // The url parameter decodes to /stitch/browse?sort=trending.
        FilterableStitchActivity activity = open("solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dtrending&page_title=Browse");
        assertEquals("Browse", activity.viewBinder.getTitleTextView().getText().toString());
        List<String> all = waitForPage(activity, t -> t.contains("Filter"));
        // The unfiltered page shows 4 classes, the baseline the filters narrow.
        assertTrue(all.toString(), all.contains("4 classes"));

        // Free, then All, then Premium: each time the one page of that filter, the earlier page gone.
        List<String> free = applyMembership(activity, 2, "2 classes");
        // A list of exactly one header shows the earlier page's section was replaced, not kept
        // beside the new one.
        assertEquals(free.toString(), List.of("2 classes"), headers(free));
        assertEquals(List.of("4 classes"), headers(applyMembership(activity, 0, "4 classes")));
        assertEquals(List.of("2 classes"), headers(applyMembership(activity, 1, "2 classes")));
    }

    @Test
    public void aLinkedPageTakesAFilterOverTheLinksOwn() throws Exception {
        // the link's filter is percent-encoded in lower case
        FilterableStitchActivity activity = open("solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dtrending%26filter%3Dtime%253aall-time&page_title=Browse");
        assertTrue(waitForPage(activity, t -> t.contains("4 classes")).contains("Filter"));
        // Free applied on top of the link's own time filter still yields the 2 classes.
        assertEquals(List.of("2 classes"), headers(applyMembership(activity, 2, "2 classes")));
    }

    @Test
    public void aClosedPageDoesNotAnswerTheFilterButtonOfTheNextOne() throws Exception {
        String link = "solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dtrending&page_title=Browse";
        Intent intent = AppLinkUtil.buildIntent(link, new Bundle());
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // The controller is kept so the first page can be driven through pause, stop and destroy
        // after it has loaded.
        ActivityController<FilterableStitchActivity> closed =
                Robolectric.buildActivity(FilterableStitchActivity.class, intent).setup();
        waitForPage(closed.get(), t -> t.contains("Filter"));
        closed.pause().stop().destroy();

        FilterableStitchActivity activity = open(link);
        assertEquals(List.of("2 classes"), headers(applyMembership(activity, 2, "2 classes")));
        // A null filterRows on the destroyed page's presenter shows the Filter tap on the new page
        // reached only the new page's presenter.
        assertNull("the closed page built no filter dialog of its own", closed.get().presenter.filterRows);
    }

    /**
     * Works on a copy so the caller's page list is left whole.
     */
    private static List<String> headers(List<String> page) {
        List<String> headers = new ArrayList<>(page);
        headers.removeIf(t -> !t.endsWith(" classes"));
        return headers;
    }

    @Test
    public void watchHistoryListsTheWatchedClassesAndPutsTheOneWatchedLastFirst() throws Exception {
        MainActivity main = mainScreen();
        FilterableStitchActivity history = openFromTheProfileTab(main, R.id.my_courses_watch_history);
        // In the seeded history Watercolor Skies sits above Sketching Everyday Objects; the end of
        // the test checks that watching flips this.
        List<String> page = waitForPage(history, t -> t.contains("Sketching Everyday Objects"));
        assertTrue(page.toString(), page.indexOf("Watercolor Skies") < page.indexOf("Sketching Everyday Objects"));

        // the watched class opened from its row, one of its lessons played a while (the player's ticks)
        String seededAt = backend.store().progress.stream().filter(p -> p.userId == 101 && p.lessonId == 9001).findFirst().get().updatedAt;
        tapClassRow(history, "Sketching Everyday Objects");
        CourseDetailsActivity details = opened(history, CourseDetailsActivity.class);
        TestBackend.waitFor(() -> details.getCourse() != null);
        RecyclerView lessons = details.findViewById(R.id.fragment_course_details_lessons_recycler_view);
        // Measuring and laying the list out at a fixed 1080 by 4000 makes it bind its rows;
        // without a layout findViewHolderForAdapterPosition returns null.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 4000);
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.waitFor(() -> details.videoPlayer.getCurrentStreamUrl() != null);
        details.videoPlayer.reset(); // the 1 s sample holds no other position (see CourseDetailsActivityTest)
        // Two positions with a progress report after each, so the player sends tracking for the
        // lesson to the backend.
        details.videoPlayer.seekTo(1);
        details.videoPlayer.onProgress();
        details.videoPlayer.seekTo(40);
        details.videoPlayer.onProgress();
        Store.LessonProgress watched = backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == details.videoPlayer.getCurrentLessonId()).findFirst().get();
        // Polls the store record until its timestamp moves off the seeded one, or the wait gives
        // up and the next assertion fails.
        TestBackend.waitFor(() -> !seededAt.equals(watched.updatedAt));
        assertNotEquals("the player's trackTime reached the backend", seededAt, watched.updatedAt);

        // the hub's page first shows what the app cached of it, refreshing that behind: opened again, the class is first
        List<String> again;
        // The hub reopens the page from the same main screen, retrying for up to ten seconds
        // because the first load may show the cached order before the refresh lands.
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(300); // past the hub's double-tap guard
            again = waitForPage(openFromTheProfileTab(main, R.id.my_courses_watch_history), t -> t.contains("Watercolor Skies"));
        } while (again.indexOf("Sketching Everyday Objects") > again.indexOf("Watercolor Skies") && System.currentTimeMillis() < end);
        assertTrue(again.toString(), again.indexOf("Sketching Everyday Objects") < again.indexOf("Watercolor Skies"));
    }

    private static void tapClassRow(FilterableStitchActivity page, String title) {
        for (View v : page.viewBinder.getStitchContainer().getTouchables()) {
            if (v.getId() == R.id.view_course_row_component_layout
                    && texts(v, new ArrayList<>()).contains(title)) v.performClick();
        }
    }

    @Test
    public void afterSigningOutInSettingsTheNextUsersFirstWatchHistoryShowsNoneOfTheEarlierUsersClasses() throws Exception {
        MainActivity main = mainScreen();
        List<String> member = waitForPage(openFromTheProfileTab(main, R.id.my_courses_watch_history), t -> t.contains("Watercolor Skies"));
        assertTrue(member.toString(), member.contains("Sketching Everyday Objects"));

        // Settings from the Profile tab's menu, its Sign out tapped; then the guest signs in
        Thread.sleep(300); // past the hub's double-tap guard
        // The settings menu action is invoked on the avatar tab's toolbar menu rather than through
        // a tap.
        Toolbar toolbar = SettingsActivityTest.avatarTab(main).requireView().findViewById(R.id.my_courses_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_me_page_action_settings, 0);
        SettingsActivity settings = opened(main, SettingsActivity.class);
        settings.findViewById(R.id.settings_sign_out).performClick();
        // Sign-out ends on the main screen; only then is the guest signed in.
        TestBackend.awaitStarted(settings, MainActivity.class);
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1");

        // The predicate accepts either the empty state or a member's class, so the wait ends in
        // both cases and the assertions decide which was shown.
        List<String> guest = waitForPage(openFromTheProfileTab(mainScreen(), R.id.my_courses_watch_history),
                t -> t.contains("No classes yet") || t.contains("Watercolor Skies"));
        assertTrue(guest.toString(), guest.contains("The classes you watch show here."));
        assertFalse(guest.toString(), guest.contains("Watercolor Skies") || guest.contains("Sketching Everyday Objects"));
    }

    @Test
    public void listsShowTheMembersListAndATapOpensItsClasses() throws Exception {
        FilterableStitchActivity lists = openFromTheProfileTab(mainScreen(), R.id.my_courses_lists);
        List<String> page = waitForPage(lists, t -> t.contains("Weekend Practice"));
        assertTrue(page.toString(), page.contains("2 classes"));

        // findViewById returns the first list row in the container, here the member's one list.
        lists.viewBinder.getStitchContainer().findViewById(R.id.view_course_list_row_component_layout).performClick();
        FilterableStitchActivity list = opened(lists, FilterableStitchActivity.class);
        List<String> classes = waitForPage(list, t -> t.contains("Character Animation Loops"));
        // The list page shows its own title beside its classes.
        assertTrue(classes.toString(), classes.containsAll(List.of("Weekend Practice", "Phone Photography Basics")));
    }

    @Test
    public void aLinkToAnotherHostIsNotLoadedAndOpensTheMainScreen() {
        // The url is an absolute address on another host, not a path on the app's backend.
        FilterableStitchActivity activity = open("solmerix://browse?url=https://elsewhere.invalid/stitch/browse");
        // Read at once: the redirect is recorded while the activity is being set up.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineThePagesDownloadedClassesButtonOpensTheDownloadsList() throws Exception {
        // Offline before the page opens, so its load fails and the offline view is shown instead
        // of content.
        TestBackend.goOffline();
        // a page no other test loads: a page seen before in this JVM comes from the app's cache
        FilterableStitchActivity activity = open("solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dpopular&page_title=Browse");
        View offline = activity.viewBinder.getOfflineView();
        TestBackend.waitFor(() -> offline.getVisibility() == View.VISIBLE);

        TestBackend.tap(activity.getWindow().getDecorView(), offline.findViewById(R.id.downloaded_courses_button));
        TestBackend.awaitStarted(activity, DownloadsActivity.class);
    }
}
