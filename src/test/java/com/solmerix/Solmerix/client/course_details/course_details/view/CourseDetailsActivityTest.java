/*
 * Tests CourseDetailsActivity end to end against a new LocalBackend for each test. signIn creates
 * a server session through SessionApi and then registers a matching AppUser with the app's session
 * manager. open launches the screen and polls until the class or the offline view appears. The
 * lessons helpers lay out the RecyclerView so rows can be reached by lesson index. The tests cover
 * lesson locking for non-members, the video player's stream, progress, controls, full screen and
 * rotation, casting through the Cast test session, queued offline progress, completion, and the
 * header's follow, save, share and offline switch. tearDown ends any cast session and resets cast
 * and billing test state, because those are app-wide while earlier screens are never destroyed.
 */
package com.solmerix.Solmerix.client.course_details.course_details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ShadowBillingStandIn;
import com.android.billingclient.api.SkuDetails;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.start.TestBackend;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The class details screen and its Lessons tab against the local backend, signed in through the app's session client. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingStandIn.class)
public class CourseDetailsActivityTest {

    private LocalBackend backend;
    /**
     * Kept so a test can pause and resume the same activity through its lifecycle.
     */
    private ActivityController<CourseDetailsActivity> controller;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = LocalBackend.start();
        // Passes the backend's auth domain as well, so SessionApi's email sign-in reaches this
        // backend too.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
    }

    @After
    public void tearDown() {
        // A null shared instance means this test created no cast context. Otherwise the current
        // session is ended before the shared instance is reset.
        com.google.android.gms.cast.framework.CastContext cast = com.google.android.gms.cast.framework.CastContext.getSharedInstance();
        if (cast != null) cast.getSessionManager().endCurrentSession(true); // CastManager forgets what was cast
        com.google.android.gms.cast.framework.CastContext.resetForTest();
        // Runs after every test, including the one that sets SKU details through
        // setSkuDetailsForTest.
        ShadowBillingStandIn.resetForTest();
        backend.stop();
    }

    /**
     * Works in two steps: a server session from the email and password, then a local AppUser. A
     * member gets the "member" role and an active annual subscription, a non-member gets null for
     * both, and the paid-class tests rely on that difference.
     */
    private void signIn(String email, String password, int username, boolean member) {
        // toBlocking().value() waits for the session request to finish before the local user is
        // set.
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
        // Loops until the class has loaded, the offline view shows for an unknown class, or 10
        // seconds pass. One more idle then runs tasks posted by that last load.
        long end = System.currentTimeMillis() + 10000;
        while (activity.getCourse() == null && activity.offlineView.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Measured 4000 pixels tall so rows far down a class's list are bound too. Each call lays the
     * list out again, so it sees the current adapter contents.
     */
    private static RecyclerView lessons(CourseDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_course_details_lessons_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row of lesson [index]: the class's header is row 0. */
    private static RecyclerView.ViewHolder lessonRow(CourseDetailsActivity activity, int index) {
        // Lesson 2 is therefore adapter position 3. An unbound position returns null, and callers
        // then fail on itemView.
        return lessons(activity).findViewHolderForAdapterPosition(index + 1);
    }

    private static boolean locked(CourseDetailsActivity activity, int index) {
        return showsPlayState(activity, index, R.drawable.ic_locked);
    }

    /**
     * A row counts as showing a state only when its icon is visible and its drawable was made from
     * that resource id, as recorded by Robolectric's drawable shadow.
     */
    private static boolean showsPlayState(CourseDetailsActivity activity, int index, int drawable) {
        ImageView icon = lessonRow(activity, index).itemView.findViewById(R.id.lessons_list_row_play_state_icon);
        return icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void classDetailsShowsTheClassFromTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);

        CourseDetailsActivity activity = open(5002);

        assertEquals(backend.store().course(5002).title, ((TextView) activity.findViewById(R.id.course_details_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        RecyclerView list = lessons(activity);
        // the header, one row a lesson, the badge progress, the related classes once loaded
        int related = activity.getLessonsFragment().getAdapter().getRelatedCourses() == null ? 0 : 1;
        assertEquals(backend.store().course(5002).lessons().size() + 2 + related, list.getAdapter().getItemCount());
        assertEquals(backend.store().course(5002).lessons().get(1).title,
                ((TextView) lessonRow(activity, 1).itemView.findViewById(R.id.lessons_list_row_title_text)).getText().toString());
        // For a member, lesson 1 of the paid class is open. The tab layout must also pass
        // TestBackend's readability check.
        assertEquals(false, locked(activity, 1));
        TestBackend.assertReadable(activity.findViewById(R.id.course_details_tab_layout));
    }

    @Test
    public void aNonMemberOnAPaidClassGetsLessonZeroOnlyAndALockedClickOpensCheckout() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);

        CourseDetailsActivity activity = open(5002);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        int count = backend.store().course(5002).lessons().size();
        assertEquals(false, locked(activity, 0));
        // For a non-member, every lesson after the first is locked, and the message names the
        // index that fails.
        for (int i = 1; i < count; i++) {
            assertEquals("lesson " + i, true, locked(activity, i));
        }
        // The open first lesson plays in place, so no activity is started.
        lessonRow(activity, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        lessonRow(activity, 1).itemView.performClick();
        // A locked lesson's click starts checkout tagged VIDEO_CLICKED, and the banner below
        // starts it tagged PREMIUM_BANNER.
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertNotNull(checkout);
        assertEquals("com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity", checkout.getComponent().getClassName());
        assertEquals(PremiumCheckoutActivity.LaunchedVia.VIDEO_CLICKED, checkout.getSerializableExtra(PremiumCheckoutActivity.LAUNCHED_VIA_KEY));

        activity.findViewById(R.id.course_details_upgrade_banner).performClick();
        checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumCheckoutActivity.LaunchedVia.PREMIUM_BANNER, checkout.getSerializableExtra(PremiumCheckoutActivity.LAUNCHED_VIA_KEY));
    }

    @Test
    public void aNonMemberEligibleForAFreeTrialIsOfferedItOnTheUpgradeBanner() throws Exception {
        // The SKU details carry a free-trial period for that product and are set before sign-in,
        // so the screen's eligibility lookup sees them.
        ShadowBillingStandIn.setSkuDetailsForTest(java.util.List.of(new SkuDetails("{\"productId\":\"2023_09_14_auto_annual\",\"freeTrialPeriod\":\"P7D\"}")));
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        CourseDetailsActivity activity = open(5002);
        View trial = activity.findViewById(R.id.course_details_free_trial_marketing);
        waitFor(() -> com.solmerix.Solmerix.billing.FreeTrialEligibilityRepository.Companion.getLastEligibility()); // the first lookup's answer, before the reload reads it

        activity.getTabEvents().onNext(CourseDetailsActivity.TabEvent.ReloadClicked.INSTANCE); // shown again once the eligibility is known
        waitFor(() -> trial.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, trial.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
    }

    @Test
    public void aNonMemberOnAFreeClassGetsEveryLessonAndNoBanner() throws Exception {
        // Class 5001 has no banner for the guest, and no lesson in its list is locked.
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);

        CourseDetailsActivity activity = open(5001);

        assertEquals(View.GONE, activity.findViewById(R.id.course_details_upgrade_banner).getVisibility());
        for (int i = 0; i < backend.store().course(5001).lessons().size(); i++) {
            assertEquals(false, locked(activity, i));
        }
    }

    @Test
    public void anUnknownClassShowsTheOfflineView() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);

        // No class 9999 exists in the store, so open returns once the offline view shows and no
        // class was loaded.
        CourseDetailsActivity activity = open(9999);

        assertNull(activity.getCourse());
        assertEquals(View.VISIBLE, activity.offlineView.getVisibility());
    }

    /**
     * Same polling as in open. It returns without error at the deadline, so the assertions after
     * it report a condition that never came true.
     */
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

        lessonRow(activity, 2).itemView.performClick();
        // Clicking lesson 2 makes the player ask the server for its stream, which is set once that
        // answer arrives.
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);

        assertEquals(lessonId, activity.videoPlayer.getCurrentLessonId());
        // The stream URL is one the backend serves under media/.
        assertEquals(true, activity.videoPlayer.getCurrentStreamUrl().startsWith(backend.baseUrl() + "media/"));
        // the sample is 1 s long and, once loaded, holds a seek at its end: stopped and emptied (as for a cast
        // device), the player keeps the position a seek sets, loaded or not, and stays on this lesson
        activity.videoPlayer.reset();
        activity.videoPlayer.seekTo(1); // the tracker is app-wide: a rewind sets its baseline
        activity.videoPlayer.onProgress();
        activity.videoPlayer.seekTo(31);
        activity.videoPlayer.onProgress();
        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lessonId));
        // The server keeps 31 seconds, the position of the later seek, for this user and lesson.
        assertEquals(31, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lessonId).findFirst().get().seconds);
    }

    @Test
    public void tappingTheLessonInThePlayerShowsItsControlsWhichPauseResumeAndSeekIt() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5002);
        com.google.android.exoplayer2.ExoPlayer player = activity.videoPlayer.getPlayer();
        lessonRow(activity, 2).itemView.performClick();
        // The duration stays C.TIME_UNSET until the media is loaded, so this waits for the sample
        // to be ready.
        waitFor(() -> player.getDuration() != com.google.android.exoplayer2.C.TIME_UNSET);
        player.stop(); // the sample is 1 s long: stopped, it stays on this lesson while the clock runs
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // shown at the start, the controls hide again
        View controls = activity.findViewById(R.id.view_video_player_controls);
        assertEquals(View.GONE, controls.getVisibility());

        // A tap at (10, 10) on the video surface brings the hidden controls back.
        TestBackend.tapAt(activity.findViewById(R.id.view_video_player_surface), 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame lays them out
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The action button toggles playWhenReady: the first click pauses and the second resumes.
        activity.findViewById(R.id.video_action_button).performClick();
        assertEquals(false, player.getPlayWhenReady());
        activity.findViewById(R.id.video_action_button).performClick();
        assertEquals(true, player.getPlayWhenReady());
        android.widget.SeekBar seekBar = activity.findViewById(R.id.video_seek_bar);
        TestBackend.tapAt(seekBar, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // If the bar's progress is a percentage, the asked position in milliseconds is progress /
        // 100 × duration in seconds × 1000, or progress × duration × 10. For example, 50 on a
        // 600-second lesson gives 300,000 ms.
        long asked = seekBar.getProgress() * backend.store().course(5002).lessons().get(2).durationSeconds * 10L; // ms
        // Allows 1 ms of difference, and caps the expected value at the sample's length less 1 ms.
        assertEquals(Math.min(asked, player.getDuration() - 1), player.getCurrentPosition(), 1); // held at the sample's end
    }

    /** Lesson 2 of class 5002 loaded, stopped (the sample is 1 s long: it stays on this lesson), its controls shown by a tap. */
    private com.google.android.exoplayer2.ExoPlayer lessonWithControls(CourseDetailsActivity activity) throws InterruptedException {
        com.google.android.exoplayer2.ExoPlayer player = activity.videoPlayer.getPlayer();
        lessonRow(activity, 2).itemView.performClick();
        waitFor(() -> player.getDuration() != com.google.android.exoplayer2.C.TIME_UNSET);
        player.stop();
        // No idle follows the tap, so callers click the control buttons straight away.
        TestBackend.tapAt(activity.findViewById(R.id.view_video_player_surface), 10, 10);
        return player;
    }

    @Test
    public void theJumpButtonsMoveTheLessonTenSecondsAheadAndBack() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5002);
        com.google.android.exoplayer2.ExoPlayer player = lessonWithControls(activity);

        activity.findViewById(R.id.video_jump_ahead_button).performClick();
        // Jumping ahead asks for 10,000 ms, held below the 1-second sample's end. Jumping back 10
        // seconds from there goes below zero and ends at 0.
        assertEquals(Math.min(10000, player.getDuration() - 1), player.getCurrentPosition(), 1); // held at the sample's end
        activity.findViewById(R.id.video_jump_back_button).performClick();
        assertEquals(0, player.getCurrentPosition());
    }

    /**
     * All four must hold: the title and tabs are gone, the player container's height is
     * MATCH_PARENT, and the window hides the navigation bar.
     */
    private static boolean showsFullScreen(CourseDetailsActivity activity) {
        return activity.findViewById(R.id.course_details_title).getVisibility() == View.GONE
                && activity.findViewById(R.id.course_details_tab_layout).getVisibility() == View.GONE
                && activity.findViewById(R.id.course_details_video_player_container).getLayoutParams().height == android.view.ViewGroup.LayoutParams.MATCH_PARENT
                && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    @Test
    public void theFullScreenButtonFillsTheScreenInLandscapeAndASecondTapGivesTheClassBackAtTheSameLesson() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5002);
        com.google.android.exoplayer2.ExoPlayer player = lessonWithControls(activity);
        // The lesson and position are saved to show that leaving full screen neither changes
        // lesson nor seeks.
        int lessonId = activity.videoPlayer.getCurrentLessonId();
        long position = player.getCurrentPosition();
        ImageView button = activity.findViewById(R.id.media_controller_full_screen_button);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, showsFullScreen(activity));
        // The button asks for SENSOR_LANDSCAPE, while turning the phone below gives plain
        // LANDSCAPE.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The button's icon switches to the exit icon and back to the enter icon on the second
        // tap.
        assertEquals(R.drawable.ic_full_screen_exit, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_tab_layout).getVisibility());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.drawable.ic_full_screen, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(lessonId, activity.videoPlayer.getCurrentLessonId());
        assertEquals(position, player.getCurrentPosition());
    }

    /** The accelerometer's reading of the phone held at [x, y] (m/s^2), as the screen's orientation listener hears it. */
    private static void accelerometer(float x, float y) {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[] {x, y, 0}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningThePhoneToLandscapeWithAutoRotateOnMakesTheLessonFullScreenAndBackToPortraitLeavesIt() throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the sensor shadow and turns on the system auto-rotate setting
        // before open, so both are in place when the screen starts listening.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5002);

        accelerometer(9.81f, 0); // 270 degrees: turned to its side
        assertEquals(true, showsFullScreen(activity));
        // Turning the phone gives plain LANDSCAPE and PORTRAIT, not the sensor variants the
        // full-screen button asks for.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        accelerometer(0, 9.81f); // 0 degrees: upright
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_details_title).getVisibility());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void castingALockedLessonShowsTheUpgradeDialogAndAnOpenOneGoesToTheDevice() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        // the earlier tests' screens are never destroyed: their players would each send their own lesson to the device
        com.solmerix.Solmerix.client.video.cast.controller.CastManager.INSTANCE.getListeners().clear();
        CourseDetailsActivity activity = open(5001);
        com.google.android.gms.cast.framework.CastSession session = com.google.android.gms.cast.framework.CastContext
                .getSharedInstance(context).getSessionManager()
                .startCastSessionForTest(new com.google.android.gms.cast.CastDevice("tv-1", "Living room TV"));
        // Null while the device has no media loaded, otherwise the title in the loaded media's
        // metadata.
        java.util.function.Supplier<String> castTitle = () -> session.getRemoteMediaClient().getMediaInfo() == null ? null
                : session.getRemoteMediaClient().getMediaInfo().getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE);
        java.util.List<com.solmerix.stubs.server.Store.Lesson> lessons = backend.store().course(5001).lessons();

        // connecting moves the class's current lesson to the device, shown by the player's cast view
        waitFor(() -> castTitle.get() != null);
        assertEquals(lessons.get(0).title, castTitle.get());
        assertEquals(lessons.get(0).id, activity.videoPlayer.getCastView().currentVideoId);

        // Finds the first lesson with no videoHashedId, which the guest cannot play; the loop
        // relies on class 5001 having one.
        int lockedIndex = 0;
        while (lessons.get(lockedIndex).videoHashedId != null) lockedIndex++;
        // The click is sent through tabEvents directly rather than by tapping a row.
        activity.getTabEvents().onNext(new CourseDetailsActivity.TabEvent.LessonClicked(lockedIndex));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.getUpgradeDialog().isShowing());
        // The upgrade dialog shows, and the device keeps playing the first lesson.
        assertEquals(lessons.get(0).title, castTitle.get());
        activity.getUpgradeDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens checkout tagged CAST.
        assertEquals(PremiumCheckoutActivity.LaunchedVia.CAST, shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(PremiumCheckoutActivity.LAUNCHED_VIA_KEY));

        lessonRow(activity, 2).itemView.performClick();
        waitFor(() -> lessons.get(2).title.equals(castTitle.get()));
        assertEquals(lessons.get(2).title, castTitle.get());
        // The device is handed the backend's media URL for the lesson.
        assertEquals(true, session.getRemoteMediaClient().getMediaInfo().getContentId().startsWith(backend.baseUrl() + "media/"));
    }

    @Test
    public void aLessonTheCastDevicePlaysToItsEndIsCheckedInTheList() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        // the earlier tests' screens are never destroyed: their players would hear this device too
        com.solmerix.Solmerix.client.video.cast.controller.CastManager.INSTANCE.getListeners().clear();
        // Also clears listeners for lessons completed on the device, left by earlier screens, so
        // only this screen reacts to this device.
        GlobalCastPlayer.getInstance().getCompletedListeners().clear();
        CourseDetailsActivity activity = open(5003);
        com.google.android.gms.cast.framework.media.RemoteMediaClient device = com.google.android.gms.cast.framework.CastContext
                .getSharedInstance(context).getSessionManager()
                .startCastSessionForTest(new com.google.android.gms.cast.CastDevice("tv-1", "Living room TV")).getRemoteMediaClient();
        com.solmerix.stubs.server.Store.Lesson lesson = backend.store().course(5003).lessons().get(0);
        waitFor(() -> device.getMediaInfo() != null); // connecting moved lesson 0 to the device
        assertEquals(false, showsPlayState(activity, 0, R.drawable.ic_checkmark));

        // idleFor moves the main looper's clock by the lesson's length, so timed work that follows
        // the device's position runs as if the whole lesson had played.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(lesson.durationSeconds)); // played to its end
        assertEquals(true, showsPlayState(activity, 0, R.drawable.ic_checkmark));
        // Completion reaches the server as a progress record equal to the lesson's full duration.
        java.util.function.BooleanSupplier completed = () -> backend.store().progress.stream() // and on the server
                .anyMatch(p -> p.userId == 101 && p.lessonId == lesson.id && p.seconds == lesson.durationSeconds);
        waitFor(completed);
        assertEquals(true, completed.getAsBoolean());
    }

    @Test
    public void leavingTheScreenPausesTheLessonUnlessBackgroundPlaybackIsOn() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);
        lessonRow(activity, 0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        assertEquals(true, activity.videoPlayer.getPlayer().getPlayWhenReady());

        // Pausing the activity clears playWhenReady while background playback is off.
        controller.pause();
        assertEquals(false, activity.videoPlayer.getPlayer().getPlayWhenReady());

        // New playback options are set while paused. play() is called again because the earlier
        // pause cleared playWhenReady, and the next pause leaves it set.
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
        // A CopyOnWriteArrayList, so the test thread can stream over the events while the listener
        // keeps adding to them.
        java.util.List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.
        activity.videoPlayer.addEventListener(event -> { events.add(event); return kotlin.Unit.INSTANCE; });

        activity.getTabEvents().onNext(new CourseDetailsActivity.TabEvent.LessonClicked(1));
        waitFor(() -> events.stream().anyMatch(e -> e instanceof com.solmerix.Solmerix.client.video.video_player.CoursePlayerEvent.VideoNotPlaying));

        // After the refusal the player has no stream URL and no media items.
        assertNull(activity.videoPlayer.getCurrentStreamUrl());
        assertEquals(0, activity.videoPlayer.getPlayer().getMediaItemCount());
    }

    @Test
    public void progressWatchedOfflineIsQueuedAndSentWhenTheQueueIsFlushed() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5003);
        int lessonId = backend.store().course(5003).lessons().get(0).id;
        lessonRow(activity, 0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved here so it can be restored before the flush.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        // With no active network the device looks offline. The player is stopped so the seeks
        // below set the reported positions.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.videoPlayer.getPlayer().stop();
        activity.videoPlayer.seekTo(1);
        activity.videoPlayer.onProgress();
        activity.videoPlayer.seekTo(45);
        activity.videoPlayer.onProgress();
        com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressDAO queue =
                com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase.getInstance(context).videoProgressDAO();
        // Each call reads the whole queue on a new single-thread executor and waits for the
        // result, keeping the database query off the test thread.
        java.util.concurrent.Callable<java.util.List<com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord>> queued =
                () -> java.util.concurrent.Executors.newSingleThreadExecutor().submit(queue::getAll).get();
        waitFor(() -> { try { return !queued.call().isEmpty(); } catch (Exception e) { return false; } });
        // While offline, no 45-second record reaches the server, and the queued record carries the
        // offline flag.
        assertEquals(0, backend.store().progress.stream().filter(p -> p.lessonId == lessonId && p.seconds == 45).count());
        assertEquals(true, queued.call().get(0).getOffline());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is back, flushQueue sends the queued records, after which the local
        // queue is empty.
        com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker.Companion.getInstance().flushQueue();
        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lessonId && p.seconds == 45));
        // Exactly one matching record, so the flush adds the progress once.
        assertEquals(1, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lessonId && p.seconds == 45).count());
        assertEquals(true, queued.call().isEmpty());
    }

    @Test
    public void aLessonPlayedToItsEndIsMarkedCompletedOnTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5003);
        com.solmerix.stubs.server.Store.Lesson lesson = backend.store().course(5003).lessons().get(0);
        lessonRow(activity, 0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        assertEquals(false, showsPlayState(activity, 0, R.drawable.ic_checkmark));

        // The ended state is sent straight to the player listener instead of playing the sample to
        // its end.
        activity.videoPlayer.getPlayerListener().onPlaybackStateChanged(com.google.android.exoplayer2.Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, showsPlayState(activity, 0, R.drawable.ic_checkmark)); // at once, in the lessons list

        waitFor(() -> backend.store().progress.stream().anyMatch(p -> p.userId == 101 && p.lessonId == lesson.id));
        assertEquals(lesson.durationSeconds, backend.store().progress.stream()
                .filter(p -> p.userId == 101 && p.lessonId == lesson.id).findFirst().get().seconds);
        // The class model marks lesson 0 completed, and the player moves on to index 1.
        assertEquals(true, activity.getCourse().getVideos().get(0).isCompleted());
        assertEquals(1, activity.videoPlayer.getCurrentLessonIndex());
    }

    @Test
    public void aLessonEndingBeforeOneWithoutAVideoEndsTheClassInsteadOfPlayingOn() throws Exception {
        // class 5001's second lesson (9002) has no video
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);
        java.util.List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        activity.videoPlayer.addEventListener(event -> { events.add(event); return kotlin.Unit.INSTANCE; });
        lessonRow(activity, 0).itemView.performClick();
        waitFor(() -> activity.videoPlayer.getCurrentStreamUrl() != null);
        String firstLesson = activity.videoPlayer.getCurrentStreamUrl();

        // Lesson 0 of 5001 ends, and the next lesson has no video. The player sends
        // PlaylistCompleted, stays at index 0 and keeps the first stream.
        activity.videoPlayer.getPlayerListener().onPlaybackStateChanged(com.google.android.exoplayer2.Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, events.contains(com.solmerix.Solmerix.client.video.video_player.CoursePlayerEvent.PlaylistCompleted.INSTANCE));
        assertEquals(0, activity.videoPlayer.getCurrentLessonIndex());
        assertEquals(firstLesson, activity.videoPlayer.getCurrentStreamUrl());
    }

    @Test
    public void aCompletionTheServerRefusesIsKeptToSendAgain() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        com.solmerix.Solmerix.core_library.model.VideoMetadata unknown = new com.solmerix.Solmerix.core_library.model.VideoMetadata();
        // A lesson id the server does not know, so the completion request is refused.
        unknown.id = 999999;

        // The use case yields the failure as a Throwable value rather than throwing it.
        Throwable error = new com.solmerix.Solmerix.core_library.usecase.video.SetVideoCompleted(unknown, 5001)
                .execute().blockingGet();

        assertNotNull(error);
        // The refused lesson id is kept in the lesson_state_queue preferences under the class sku
        // as a string key; the default 0 would mean nothing was kept.
        assertEquals(999999, context.getSharedPreferences("lesson_state_queue", 0).getInt("5001", 0));
    }

    @Test
    public void theLessonsTabShowsTheFollowedTeacherAndUnfollowsAndFollowsThemOnTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);
        // The teacher row sits inside the header, which is adapter position 0.
        CourseDetailsTeacherRow row = lessons(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_course_metadata_header_teacher_row);
        TextView follow = row.findViewById(R.id.view_course_details_teacher_row_follow_text_button);
        java.util.function.BooleanSupplier follows = () -> backend.store().follows.stream()
                .anyMatch(f -> f.followerId == 101 && f.followeeId == 201);

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(backend.store().user(201).fullName(),
                ((TextView) row.findViewById(R.id.view_course_details_teacher_row_teacher_name_text_view)).getText().toString());
        // The button shows the unfollow action while the user follows the teacher, as member 101
        // does with teacher 201 at the start.
        String following = context.getString(R.string.lessons_tab_teacher_unfollow_action);
        waitFor(() -> follow.getText().toString().equals(following));
        assertEquals(following, follow.getText().toString());

        // Each click flips the follow on the server, and the test waits for the store to change
        // before checking the button text.
        follow.performClick();
        waitFor(() -> !follows.getAsBoolean());
        assertEquals(false, follows.getAsBoolean());
        assertEquals(context.getString(R.string.lessons_tab_teacher_follow_action), follow.getText().toString());

        follow.performClick();
        waitFor(follows);
        assertEquals(true, follows.getAsBoolean());
    }

    /** The teacher's follow mark is cached by teacher alone, so sign-out has to forget it. */
    @Test
    public void theNextUserSeesTheirOwnFollowOfTheTeacherNotTheSignedOutMembers() throws Exception {
        // The guest already follows the teacher before the member's session exists, so the guest's
        // own state must be "following".
        backend.store().follow(102, 201);
        String following = context.getString(R.string.lessons_tab_teacher_unfollow_action);
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        TextView memberFollow = header(open(5001)).findViewById(R.id.view_course_details_teacher_row_follow_text_button);
        waitFor(() -> memberFollow.getText().toString().equals(following));
        memberFollow.performClick(); // the member unfollows the teacher
        waitFor(() -> !backend.store().follows(101, 201));
        // Signing out between the two users is the step that has to clear the member's unfollow.
        Solmerix.getSessionManager().signOut();

        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        TextView guestFollow = header(open(5001)).findViewById(R.id.view_course_details_teacher_row_follow_text_button);
        waitFor(() -> guestFollow.getText().toString().equals(following));
        assertEquals(following, guestFollow.getText().toString());
    }

    private static View header(CourseDetailsActivity activity) {
        // Looked up again on each call, since lessons re-lays out the list and rows may be
        // rebound.
        return lessons(activity).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aNonMemberTurningOnAvailableOfflineIsSentToCheckoutAndTheSwitchStaysOff() throws Exception {
        signIn("guest@solmerix.test", "guest-pass-1", 102, false);
        CourseDetailsActivity activity = open(5002);

        // For a non-member, the offline switch starts checkout tagged AVAILABLE_OFFLINE_SWITCH
        // instead of turning on.
        header(activity).findViewById(R.id.lessons_list_download_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumCheckoutActivity.LaunchedVia.AVAILABLE_OFFLINE_SWITCH, checkout.getSerializableExtra(PremiumCheckoutActivity.LAUNCHED_VIA_KEY));
        assertEquals(false, ((android.widget.Checkable) header(activity).findViewById(R.id.lessons_list_download_switch)).isChecked());
    }

    @Test
    public void savingAndUnsavingTheClassFromTheLessonsTabReachesTheServer() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);

        header(activity).findViewById(R.id.lessons_list_header_save_button).performClick();
        // The store holds a wishlist item for user 101 and class 5001 once the save reaches the
        // server; null means the class is not saved.
        waitFor(() -> backend.store().wishlistItem(101, 5001) != null);
        assertNotNull(backend.store().wishlistItem(101, 5001));
        // After saving, the header's button offers to unsave, and a second click removes the item
        // from the store.
        TextView save = header(activity).findViewById(R.id.lessons_list_header_save_button);
        assertEquals(context.getString(R.string.lessons_tab_unsave_class_button), save.getText().toString());

        save.performClick();
        waitFor(() -> backend.store().wishlistItem(101, 5001) == null);
        assertNull(backend.store().wishlistItem(101, 5001));
    }

    @Test
    public void aClassTheUserSavedOpensAsSaved() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        // The class is saved in the store before the screen opens, so the saved state has to come
        // from the server's data.
        backend.store().save(101, 5001);

        CourseDetailsActivity activity = open(5001);

        assertEquals(context.getString(R.string.lessons_tab_unsave_class_button),
                ((TextView) header(activity).findViewById(R.id.lessons_list_header_save_button)).getText().toString());
    }

    @Test
    public void sharingTheClassOffersItsLink() throws Exception {
        signIn("member@solmerix.test", "member-pass-1", 101, true);
        CourseDetailsActivity activity = open(5001);

        header(activity).findViewById(R.id.lessons_list_header_share_button).performClick();

        // Sharing starts a chooser whose EXTRA_INTENT wraps the share intent, and that intent's
        // EXTRA_TEXT contains the class's webURL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getCourse().webURL));
    }
}
