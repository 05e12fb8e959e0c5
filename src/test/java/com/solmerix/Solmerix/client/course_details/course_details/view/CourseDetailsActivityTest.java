package com.solmerix.Solmerix.client.course_details.course_details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.Subscription;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The class details screen and its Lessons tab against the local backend, signed in through the app's session client. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    private LocalBackend backend;
    private ActivityController<CourseDetailsActivity> controller;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = LocalBackend.start();
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
    }

    @After
    public void tearDown() {
        com.google.android.gms.cast.framework.CastContext.resetForTest();
        backend.stop();
    }

    private void signIn(String email, String password, int username, boolean member) {
        new SessionApi().createFromEmail(email, password, "af-1").toBlocking().value();
        AppUser user = new AppUser(email, member ? "member" : null,
                member ? new Subscription("active", "annual", null, null) : null, "en-US");
        user.username = username;
        Solmerix.getSessionManager().signIn(user, 1);
    }

    private CourseDetailsActivity open(int sku) throws InterruptedException {
        Intent intent = CourseDetailsActivity.getLaunchIntent(context, sku, false, CourseDetailsActivity.LaunchedVia.SEARCH, null);
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        CourseDetailsActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.getCourse() == null && activity.offlineView.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView lessons(CourseDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_course_details_lessons_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static boolean locked(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(R.id.lesson_row_thumbnail_lock_overlay).getVisibility() == View.VISIBLE;
    }

    @Test
    public void classDetailsShowsTheClassFromTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);

        CourseDetailsActivity activity = open(5002);

        assertEquals(backend.store().course(5002).title, ((TextView) activity.findViewById(R.id.course_details_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        RecyclerView list = lessons(activity);
        assertEquals(backend.store().course(5002).lessons().size(), list.getAdapter().getItemCount());
        assertEquals(false, locked(list, 1));
    }

    @Test
    public void aNonMemberOnAPaidClassGetsLessonZeroOnlyAndALockedClickOpensCheckout() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);

        CourseDetailsActivity activity = open(5002);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        RecyclerView list = lessons(activity);
        assertEquals(false, locked(list, 0));
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("lesson " + i, true, locked(list, i));
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list = lessons(activity);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertNotNull(checkout);
        assertEquals("com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity", checkout.getComponent().getClassName());
    }

    @Test
    public void aNonMemberOnAFreeClassGetsEveryLessonAndNoBanner() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);

        CourseDetailsActivity activity = open(5001);

        assertEquals(View.GONE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        RecyclerView list = lessons(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(false, locked(list, i));
        }
    }

    @Test
    public void anUnknownClassShowsTheOfflineView() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);

        CourseDetailsActivity activity = open(9999);

        assertNull(activity.getCourse());
        assertEquals(View.VISIBLE, activity.offlineView.getVisibility());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void playingALessonAsksTheStreamUrlAndSendsProgress() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5002);
        int lessonId = backend.store().course(5002).lessons().get(2).id;

        lessons(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);

        assertEquals(lessonId, activity.videoPlayer.getCurrentLessonId());
        assertEquals(true, activity.videoPlayer.getCurrentStreamUrl().startsWith(backend.baseUrl() + "media/"));
        activity.videoPlayer.onProgress(1); // the tracker is app-wide: a rewind sets its baseline
        activity.videoPlayer.onProgress(31);
        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lessonId));
        assertEquals(31, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lessonId).findFirst().get().seconds);
    }

    @Test
    public void castingALockedLessonShowsTheUpgradeDialogAndAnOpenOneGoesToTheDevice() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        CourseDetailsActivity activity = open(5001);
        com.google.android.gms.cast.framework.CastSession session = com.google.android.gms.cast.framework.CastContext
                .getSharedInstance(context).getSessionManager()
                .startCastSessionForTest(new com.google.android.gms.cast.CastDevice("tv-1", "Living room TV"));
        int lockedIndex = 0;
        while (backend.store().course(5001).lessons().get(lockedIndex).videoHashedId != null) lockedIndex++;

        lessons(activity).findViewHolderForAdapterPosition(lockedIndex).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getUpgradeDialog());
        assertEquals(true, activity.getUpgradeDialog().isShowing());
        assertNull(session.getRemoteMediaClient().getMediaInfo());

        lessons(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> session.getRemoteMediaClient().getMediaInfo() != null);
        assertEquals(true, session.getRemoteMediaClient().getMediaInfo().getContentId().startsWith(backend.baseUrl() + "media/"));
    }

    @Test
    public void leavingTheScreenPausesTheLessonUnlessBackgroundPlaybackIsOn() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);
        lessons(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        assertEquals(true, activity.videoPlayer.getPlayer().getPlayWhenReady());

        controller.pause();
        assertEquals(false, activity.videoPlayer.getPlayer().getPlayWhenReady());

        Solmerix.getAppSettings().getGlobalSettings().setPlaybackOptions(
                new com.solmerix.Solmerix.core_library.data_source.appsettings.global.PlaybackOptions(1f, true, null, -1));
        controller.resume();
        activity.videoPlayer.getPlayer().play();
        controller.pause();
        assertEquals(true, activity.videoPlayer.getPlayer().getPlayWhenReady());
    }

    @Test
    public void aStreamTheServerRefusesLeavesThePlayerEmptyAndReportsNotPlaying() throws Exception {
        // lesson 9002 (class 5001's second) has no video: the server refuses its stream
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        CourseDetailsActivity activity = open(5001);
        java.util.List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        activity.videoPlayer.addEventListener(event -> { events.add(event); return kotlin.Unit.INSTANCE; });

        lessons(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> events.stream().anyMatch(e -> e instanceof com.solmerix.Solmerix.client.video.video_player.CoursePlayerEvent.VideoNotPlaying));

        assertNull(activity.videoPlayer.getCurrentStreamUrl());
        assertEquals(0, activity.videoPlayer.getPlayer().getMediaItemCount());
    }

    @Test
    public void progressWatchedOfflineIsQueuedAndSentWhenTheQueueIsFlushed() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5003);
        int lessonId = backend.store().course(5003).lessons().get(0).id;
        lessons(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.videoPlayer.onProgress(1);
        activity.videoPlayer.onProgress(45);
        com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressDAO queue =
                com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase.getInstance(context).videoProgressDAO();
        java.util.concurrent.Callable<java.util.List<com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord>> queued =
                () -> java.util.concurrent.Executors.newSingleThreadExecutor().submit(queue::getAll).get();
        waitFor(() -> { try { return !queued.call().isEmpty(); } catch (Exception e) { return false; } });
        assertEquals(0, backend.store().progress.stream().filter(p -> p.lessonId == lessonId && p.seconds == 45).count());
        assertEquals(true, queued.call().get(0).getOffline());

        shadowOf(cm).setActiveNetworkInfo(online);
        com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker.Companion.getInstance().flushQueue();
        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lessonId && p.seconds == 45));
        assertEquals(1, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lessonId && p.seconds == 45).count());
        assertEquals(true, queued.call().isEmpty());
    }

    @Test
    public void aLessonPlayedToItsEndIsMarkedCompletedOnTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5003);
        com.solmerix.stubs.server.Store.Lesson lesson = backend.store().course(5003).lessons().get(0);
        lessons(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);

        activity.videoPlayer.getPlayerListener().onPlaybackStateChanged(com.google.android.exoplayer2.Player.STATE_ENDED);

        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lesson.id));
        assertEquals(lesson.durationSeconds, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lesson.id).findFirst().get().seconds);
        assertEquals(true, activity.getCourse().getVideos().get(0).isCompleted());
        assertEquals(1, activity.videoPlayer.getCurrentLessonIndex());
    }

    @Test
    public void aCompletionTheServerRefusesIsKeptToSendAgain() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        com.solmerix.Solmerix.core_library.model.VideoMetadata unknown = new com.solmerix.Solmerix.core_library.model.VideoMetadata();
        unknown.id = 999999;

        Throwable error = new com.solmerix.Solmerix.core_library.usecase.video.SetVideoCompleted(unknown, 5001)
                .execute().blockingGet();

        assertNotNull(error);
        assertEquals(999999, context.getSharedPreferences("lesson_state_queue", 0).getInt("5001", 0));
    }

    @Test
    public void theLessonsTabShowsTheFollowedTeacherAndUnfollowsAndFollowsThemOnTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);
        CourseDetailsTeacherRow row = activity.findViewById(R.id.fragment_course_details_lessons_teacher_row);
        TextView follow = row.findViewById(R.id.view_course_details_teacher_row_follow_text_button);
        java.util.function.BooleanSupplier follows = () -> backend.store().follows.stream()
                .anyMatch(f -> f.followerId == 101 && f.followeeId == 201);

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(backend.store().user(201).fullName(),
                ((TextView) row.findViewById(R.id.view_course_details_teacher_row_teacher_name_text_view)).getText().toString());
        String following = context.getString(R.string.lessons_tab_teacher_unfollow_action);
        waitFor(() -> follow.getText().toString().equals(following));
        assertEquals(following, follow.getText().toString());

        follow.performClick();
        waitFor(() -> !follows.getAsBoolean());
        assertEquals(false, follows.getAsBoolean());
        assertEquals(context.getString(R.string.lessons_tab_teacher_follow_action), follow.getText().toString());

        follow.performClick();
        waitFor(follows);
        assertEquals(true, follows.getAsBoolean());
    }
}
