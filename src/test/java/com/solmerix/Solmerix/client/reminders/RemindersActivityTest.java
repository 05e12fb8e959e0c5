/*
 * Drives weekly reminders end to end under Robolectric. Settings opens the reminder screen, and
 * accepting the suggested time stores an AlarmEvent and schedules an alarm. Firing that alarm
 * queues jobs that build a notification, whose tap and stop action pass through
 * NotificationActionInterceptorActivity. Before each test the user signs in again, stored alarm
 * events are emptied, notification permission is granted and JobIntentService's static enqueuer
 * map is cleared. No scheduler runs the queued jobs; runWork calls a service's onHandleWork by
 * reflection with an intent the test builds.
 */
package com.solmerix.Solmerix.client.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.alarm.AlarmBroadcastReceiver;
import com.solmerix.Solmerix.util.alarm.AlarmEvent;
import com.solmerix.Solmerix.util.alarm.AlarmSyncJobIntentService;
import com.solmerix.Solmerix.util.alarm.data.AlarmEventRepoSharedPrefs;
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.NotificationActionInterceptorActivity;
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.LocalNotificationJobIntentService;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Weekly reminders: set from settings, fired by the alarm, shown as a notification and its actions. */
@RunWith(RobolectricTestRunner.class)
public class RemindersActivityTest {

    /**
     * Shared by every test in the class and fetched once; tests read its store for courses and
     * enrollments.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        // Points the API at the backend before sign-in, so the sign-in below reaches it.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        // Signing out first gives each test a fresh sign-in, even after a test that signed out
        // itself. The observer's await returns false, and fails setup, if sign-in has not finished
        // within 10 seconds.
        Solmerix.getSessionManager().signOut();
        // the guest has no classes in progress: the reminder shows a recommended class
        assertTrue(SolmerixSdk.Session.signInWithEmail("guest@solmerix.test", "guest-pass-1", 0)
                .test().await(10, TimeUnit.SECONDS));
        // With no stored alarm events, the reminder screen opens in set-up mode, as
        // openFromSettings asserts.
        Solmerix.getAppSettings().getPreferences().setAlarmEvents(new ArrayList<>());
        // Granted by default so accepting the suggested time stores the reminder at once; the
        // permission test denies it again after this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // JobIntentService keeps each service's enqueuer (over an earlier test's JobScheduler)
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static: get(null) reads it, and emptying the map makes the next
        // enqueue create a new enqueuer.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Matches pending jobs by service class name: it answers whether any job for that service is
     * queued, not which work it carries.
     */
    private static boolean jobPending(Class<?> service) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    /** Runs a job service's work as the system would once its job starts. */
    private static void runWork(Class<? extends JobIntentService> service, Intent work) throws Exception {
        // getDeclaredMethod finds onHandleWork only where the given class declares it;
        // setAccessible opens the protected method, and setupService runs the service's onCreate
        // before the work is handed in.
        Method handle = service.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.setupService(service), work);
    }

    /** Settings' Reminders row: the set-up, as no reminder exists yet. */
    private static RemindersActivity openFromSettings() {
        // Only settings is built here; the reminder screen is built from the intent settings
        // started, so any extras settings adds reach it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_reminders).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(RemindersActivity.class.getName(), opened.getComponent().getClassName());
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class, opened).setup().get();
        // The set-up title confirms the empty start that signIn's cleared alarm list gives.
        assertEquals(reminders.getString(R.string.reminders_title_setup_new_reminders), reminders.title.getText().toString());
        return reminders;
    }

    /** Settings' Reminders row, then the suggested time accepted. */
    private static RemindersActivity setReminderFromSettings() {
        RemindersActivity reminders = openFromSettings();
        // Accepts the suggested time unchanged.
        reminders.getReminderSetupView().findViewById(R.id.reminder_setup_accept).performClick();
        // Idling runs the work the click posted, so storing and arming are done before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return reminders;
    }

    private static Notification firedReminder() throws Exception {
        // The next scheduled alarm is the single reminder each caller set through settings.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Firing only queues work: one job for the notification service and one for the alarm sync
        // service.
        assertTrue(jobPending(LocalNotificationJobIntentService.class));
        assertTrue(jobPending(AlarmSyncJobIntentService.class));

        // get(0) is the one reminder the test set, and its id is what the notification job looks
        // up.
        int alarmId = new AlarmEventRepoSharedPrefs().getAlarms().get(0).getAlarmId();
        runWork(LocalNotificationJobIntentService.class, new Intent("ACTION_BUILD_NOTIFICATION")
                .putExtra("extra_alarm_event_id", alarmId));
        // The notification can be posted after onHandleWork returns, so this polls for up to 15
        // seconds, idling the main looper every 20 ms.
        long end = System.currentTimeMillis() + 15_000;
        while (notifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one notification: the single alarm posted once.
        assertEquals(1, notifications().size());
        return notifications().get(0);
    }

    /** Starts the interceptor a notification's pending intent opens; returns what it started. */
    private static Intent tap(android.app.PendingIntent pendingIntent) {
        // Reads back the intent inside the PendingIntent instead of sending it, and builds the
        // interceptor from that intent.
        Intent saved = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(NotificationActionInterceptorActivity.class.getName(), saved.getComponent().getClassName());
        NotificationActionInterceptorActivity interceptor =
                Robolectric.buildActivity(NotificationActionInterceptorActivity.class, saved).setup().get();
        // The interceptor finishes as soon as it has started the next screen, so what it started
        // is read from its shadow.
        assertTrue(interceptor.isFinishing());
        return shadowOf(interceptor).getNextStartedActivity();
    }

    @Test
    public void theSetUpsTextsAndButtonsStandOutFromWhatIsBehindThem() {
        // Checks the set-up screen as it first opens, before any reminder exists.
        TestBackend.assertReadable(openFromSettings().getWindow().getDecorView());
    }

    @Test
    public void aReminderSetInSettingsIsListedAndArmsAWeeklyAlarm() {
        RemindersActivity reminders = setReminderFromSettings();

        // Once a reminder exists, the set-up view is gone (null) and the title changes to the list
        // title.
        assertNull(reminders.getReminderSetupView());
        assertEquals(reminders.getString(R.string.reminders_title), reminders.title.getText().toString());
        assertEquals(1, reminders.remindersAdapter.getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out; a 1000 by 2000
        // box is enough to bind the first card.
        reminders.remindersRecycler.measure(0, 0);
        reminders.remindersRecycler.layout(0, 0, 1000, 2000);
        TextView today = reminders.remindersRecycler.getChildAt(0).findViewById(R.id.reminder_list_card_today);
        // the suggested time is now rounded down, so its first firing is a week away
        assertEquals(reminders.getResources().getQuantityString(R.plurals.reminder_card_in_x_days_plural, 7, 7),
                today.getText().toString());

        List<AlarmEvent> stored = new AlarmEventRepoSharedPrefs().getAlarms();
        assertEquals(1, stored.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm fires at exactly the trigger time the stored event holds.
        assertEquals(stored.get(0).getNextTriggerMillis(), alarm.triggerAtTime);
        // The alarm's operation targets AlarmBroadcastReceiver, the same receiver the restart test
        // sends boot to.
        assertEquals(AlarmBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theFiredAlarmPostsARecommendedClassWhoseTapOpensIt() throws Exception {
        setReminderFromSettings();

        Notification reminder = firedReminder();

        // contentIntent is the tap on the notification body.
        Intent opened = tap(reminder.contentIntent);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri link = opened.getData();
        assertEquals("solmerix", link.getScheme());
        assertEquals("class", link.getHost());
        // The deep link's last path segment is the class id. The backend must know that class and
        // hold no enrollment of user 102 in it, matching a recommended class for a user with none
        // in progress.
        int sku = Integer.parseInt(link.getLastPathSegment());
        assertNotNull(backend.store().course(sku));
        assertNull(backend.store().enrollment(102, sku));
        assertTrue(jobPending(LocalNotificationJobIntentService.class));
    }

    @Test
    public void theStopActionDeletesTheAlarm() throws Exception {
        setReminderFromSettings();
        Notification reminder = firedReminder();

        // The stop action is the last of the notification's actions, confirmed by its title.
        Notification.Action stop = reminder.actions[reminder.actions.length - 1];
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reminder_notification_action_stop_reminder),
                stop.title.toString());
        tap(stop.actionIntent);

        // The stored event and the scheduled alarm both go, not only the notification.
        assertTrue(new AlarmEventRepoSharedPrefs().getAlarms().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
        // the interceptor queued the notification's dismissal
        int notificationId = shadowOf(stop.actionIntent).getSavedIntent().getIntExtra("extra_notification_id", -1);
        runWork(LocalNotificationJobIntentService.class, new Intent("ACTION_DISMISS_NOTIFICATION")
                .putExtra("extra_notification_id", notificationId));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void signedOutTheReminderOpensHome() throws Exception {
        setReminderFromSettings();
        // Signed out only after the reminder is stored, so the alarm still exists and fires.
        Solmerix.getSessionManager().signOut();

        Notification reminder = firedReminder();

        assertEquals("solmerix://home", tap(reminder.contentIntent).getDataString());
    }

    @Test
    public void withoutNotificationsTheSetupAsksForThemBeforeSettingTheReminder() {
        // Revokes what signIn granted, so the accept click meets a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RemindersActivity reminders = setReminderFromSettings();

        // The set-up stays, nothing is stored, and its enable-notifications button is shown.
        assertNotNull(reminders.getReminderSetupView());
        assertTrue(new AlarmEventRepoSharedPrefs().getAlarms().isEmpty());
        assertEquals(android.view.View.VISIBLE,
                reminders.getReminderSetupView().findViewById(R.id.reminder_setup_enable_notifications).getVisibility());

        // Granted before the click, so the button finds the permission given and the set-up goes
        // on to store the reminder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        reminders.getReminderSetupView().findViewById(R.id.reminder_setup_enable_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(reminders.getReminderSetupView());
        assertEquals(1, new AlarmEventRepoSharedPrefs().getAlarms().size());
    }

    @Test
    public void withNotificationsOffInTheSystemSettingsTheSetupOpensThemAndGoesOnOnceTheyAreOn() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off for the whole app, not a missing permission; the set-up then sends
        // the user to the system settings page.
        shadowOf(manager).setNotificationsEnabled(false);
        RemindersActivity reminders = setReminderFromSettings();
        assertTrue(new AlarmEventRepoSharedPrefs().getAlarms().isEmpty());

        reminders.getReminderSetupView().findViewById(R.id.reminder_setup_enable_notifications).performClick();
        Intent opened = shadowOf(reminders).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        // EXTRA_APP_PACKAGE names the app whose notification settings the page opens.
        assertEquals(reminders.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // back from the settings with notifications on: the window has its focus again
        shadowOf(manager).setNotificationsEnabled(true);
        // The activity is not resumed here; the focus change alone must make the screen check
        // again and store the reminder.
        reminders.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(reminders.getReminderSetupView());
        assertEquals(1, new AlarmEventRepoSharedPrefs().getAlarms().size());
    }

    @Test
    public void deletingAReminderCancelsItsAlarm() {
        RemindersActivity reminders = setReminderFromSettings();
        reminders.remindersRecycler.measure(0, 0);
        reminders.remindersRecycler.layout(0, 0, 1000, 2000);

        // The first card's delete button; the list was laid out above so the card exists.
        reminders.remindersRecycler.getChildAt(0).findViewById(R.id.reminder_list_card_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new AlarmEventRepoSharedPrefs().getAlarms().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
        // With no reminder left, the screen goes back to set-up.
        assertNotNull(reminders.getReminderSetupView());
    }

    @Test
    public void afterARestartTheStoredRemindersAreArmedAgain() throws Exception {
        setReminderFromSettings();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Cancels the alarm with its own operation, so the alarm is gone while the stored event
        // stays, as after a reboot.
        alarmManager.cancel(alarms().peekNextScheduledAlarm().operation);
        assertNull(alarms().peekNextScheduledAlarm());

        // Sends boot-completed straight to the receiver by class; the receiver only queues a sync
        // job, so the test runs that job's work itself.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setClass(RuntimeEnvironment.getApplication(), AlarmBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(jobPending(AlarmSyncJobIntentService.class));
        runWork(AlarmSyncJobIntentService.class, new Intent());

        // The re-armed alarm takes the stored event's trigger time, the same check made when the
        // reminder was first set.
        assertEquals(new AlarmEventRepoSharedPrefs().getAlarms().get(0).getNextTriggerMillis(),
                alarms().peekNextScheduledAlarm().triggerAtTime);
    }
}
