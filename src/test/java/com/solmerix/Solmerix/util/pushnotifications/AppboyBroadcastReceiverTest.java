package com.solmerix.Solmerix.util.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.discussion_details.CommentsRecyclerViewAdapter;
import com.solmerix.Solmerix.client.discussion_details.DiscussionDetailsActivity;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.job.SaveJobIntentService;
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.DeepLinkActionJobIntentService;
import com.solmerix.skillshareapi.api.services.discussion.CommentApi;
import com.solmerix.skillsharecore.utils.StringUtil;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** A push notification opened: the manifest's receiver hands its deep link to the routing job, which opens a class or hands it to the save job. */
@RunWith(RobolectricTestRunner.class)
public class AppboyBroadcastReceiverTest {

    /**
     * Shared by every test in the class and used to read the expected course, discussion and
     * wishlist state from its store.
     */
    private static LocalBackend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test signs in, since routing, loading and saving all go through the member's
        // session.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // JobIntentService keeps each service's enqueuer (over an earlier test's JobScheduler)
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    private void openNotification(String deepLink) {
        // The action is the package name followed by ".intent.APPBOY_NOTIFICATION_OPENED",
        // restricted to this package; the "uri" extra is only added when a link is given.
        Intent opened = new Intent(app.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("cid", "campaign-1");
        if (deepLink != null) opened.putExtra("uri", deepLink);
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean routingJobPending() {
        return jobPending(DeepLinkActionJobIntentService.class);
    }

    /**
     * Scans all pending jobs for one whose service component has this class's name.
     */
    private boolean jobPending(Class<? extends JobIntentService> service) {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    /** Runs the routing job's work as the system would once its job starts. */
    private static void route(String deepLink) throws Exception {
        work(DeepLinkActionJobIntentService.class, deepLink);
    }

    /**
     * A null link becomes an empty Intent with no data, and anything else becomes a VIEW intent on
     * the parsed URI. Idling afterwards lets the work's main-thread posts start their activities.
     */
    private static void work(Class<? extends JobIntentService> service, String deepLink) throws Exception {
        Method handle = service.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.setupService(service),
                deepLink == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Expects an explicit component; an intent without one would throw here.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The screens the routing started (the main screen and the journey screen above it), by class name. */
    private Map<String, Intent> startedScreens() {
        // Drains every recorded start, so later checks begin from an empty queue. Two starts of
        // the same class keep only the last one.
        Map<String, Intent> started = new HashMap<>();
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            started.put(screen(intent), intent);
        }
        return started;
    }

    @Test
    public void classLinkOpensTheClassAboveMain() throws Exception {
        openNotification("solmerix://class/5001");
        // Opening the notification only queues the routing job; nothing is routed until route runs
        // its work.
        assertTrue(routingJobPending());
        route("solmerix://class/5001");

        Map<String, Intent> started = startedScreens();
        assertEquals(Set.of(MainActivity.class.getName(), CourseDetailsActivity.class.getName()), started.keySet());
        Intent details = started.get(CourseDetailsActivity.class.getName());
        assertEquals(5001, details.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0));

        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, details).setup().get();
        // Polls up to 10 s for the course to load from the backend, then idles once more so the
        // title view is bound before it is read.
        long end = System.currentTimeMillis() + 10000;
        while (activity.getCourse() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(backend.store().course(5001).title,
                ((TextView) activity.findViewById(R.id.course_details_title)).getText().toString());
    }

    @Test
    public void saveClassLinkSavesTheClassAtTheServer() throws Exception {
        assertNull(backend.store().wishlistItem(101, 5001));
        openNotification("solmerix://save-class/5001");
        assertTrue(routingJobPending());
        // Routing a save link starts no save itself: it only enqueues the save job, and the server
        // entry is still absent afterwards.
        route("solmerix://save-class/5001");
        // the routing hands the link on to the save job
        assertTrue(jobPending(SaveJobIntentService.class));
        assertNull(backend.store().wishlistItem(101, 5001));
        // Running the save job's work is what adds the wishlist item for (101, 5001), which the
        // polling below waits up to 10 s to see.
        work(SaveJobIntentService.class, "solmerix://save-class/5001");

        long end = System.currentTimeMillis() + 10000;
        while (backend.store().wishlistItem(101, 5001) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(backend.store().wishlistItem(101, 5001));
        assertNull("saving opens no screen", nextStarted());
    }

    /** The thread screen the routing started, once its rows are loaded and laid out. */
    private RecyclerView openedThread() throws Exception {
        // Drains the started screens and builds the thread screen from the intent the routing gave
        // it.
        Intent thread = startedScreens().get(DiscussionDetailsActivity.class.getName());
        DiscussionDetailsActivity activity = Robolectric.buildActivity(DiscussionDetailsActivity.class, thread).setup().get();
        RecyclerView replies = activity.findViewById(R.id.activity_discussion_details_replies_recycler_view);
        // Waits until the replies adapter holds comments, so the rows exist before layout.
        TestBackend.waitFor(() -> ((CommentsRecyclerViewAdapter) replies.getAdapter()).comments.size() > 0);
        // Robolectric lays nothing out by itself, and a RecyclerView only creates view holders
        // during layout, so a fixed 1080×6000 pass is forced.
        replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 1080, 6000);
        return replies;
    }

    @Test
    public void aDiscussionLinkOpensTheThreadOfThatDiscussion() throws Exception {
        openNotification("solmerix://class-discussion/4001");
        route("solmerix://class-discussion/4001");
        RecyclerView replies = openedThread();
        // Position 0 is the thread header, which shows the discussion's description.
        assertEquals(backend.store().discussion(4001).description, ((TextView) replies.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_discussion_details_header_discussion_description_text_view)).getText().toString());
    }

    @Test
    public void aReplyLinkOpensTheThreadShowingThatReplyAsText() throws Exception {
        // posted as the composer posts it, in HTML paragraphs
        int reply = new CommentApi().create(StringUtil.toHtmlParagraphs("Thanks, trying a 0.3 now."), 4001, "Discussion", 101).blockingGet().id;
        openNotification("solmerix://class-discussion-reply/" + reply);
        route("solmerix://class-discussion-reply/" + reply);
        RecyclerView replies = openedThread();
        assertEquals("Thanks, trying a 0.3 now.", ((TextView) replies.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.view_reply_cell_content_expandable_text_view)).getText().toString());
    }

    @Test
    public void routesByHost() throws Exception {
        // Routing is called without the receiver, and each startedScreens call drains the queue so
        // the cases don't mix.
        route("solmerix://class-discussion/77");
        assertEquals(Set.of(MainActivity.class.getName(), DiscussionDetailsActivity.class.getName()), startedScreens().keySet());

        route("solmerix://class-discussion-reply/78");
        assertEquals(Set.of(MainActivity.class.getName(), DiscussionDetailsActivity.class.getName()), startedScreens().keySet());

        route("solmerix://project/4001");
        Intent project = startedScreens().get(ProjectDetailActivity.class.getName());
        assertEquals(4001, project.getIntExtra("project_id", 0));

        // an unknown host opens the main screen alone; an intent without a link opens nothing
        route("solmerix://somewhere-else/1");
        assertEquals(Set.of(MainActivity.class.getName()), startedScreens().keySet());
        route(null);
        assertNull(nextStarted());
    }

    @Test
    public void aLinkWithoutANumericIdOpensTheMainScreenAlone() throws Exception {
        // A non-numeric id, and a link with no id at all, both fall back to the main screen alone.
        route("solmerix://class/abc");
        assertEquals(Set.of(MainActivity.class.getName()), startedScreens().keySet());
        route("solmerix://project");
        assertEquals(Set.of(MainActivity.class.getName()), startedScreens().keySet());
        // a save link without a SKU saves nothing and opens nothing
        work(SaveJobIntentService.class, "solmerix://save-class/abc");
        assertNull(nextStarted());
    }

    @Test
    public void receiverWithoutAnAppLink() {
        // no link: the main screen, with the push's extras
        openNotification(null);
        assertFalse(routingJobPending());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), screen(main));
        assertEquals("Appboy", main.getStringExtra(AppboyBroadcastReceiver.SOURCE_KEY));
        assertEquals(AppboyBroadcastReceiver.FEED, main.getStringExtra(AppboyBroadcastReceiver.DESTINATION_VIEW));

        // a web link is left to the push SDK's routing (the launcher screen), not the routing job
        openNotification("https://example.com/page");
        assertFalse(routingJobPending());
        // A web link leaves the routing job unqueued, and the screen started is the package's
        // launcher activity.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName(),
                screen(nextStarted()));

        // a received (not opened) push does nothing
        app.sendBroadcast(new Intent(app.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }
}
