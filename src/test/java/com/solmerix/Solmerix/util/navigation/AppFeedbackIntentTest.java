/*
 * Checks the mail that app feedback and help requests open: a SENDTO intent on a bare mailto: URI,
 * with the recipient, subject and body carried in the standard email extras. Robolectric's package
 * manager only resolves such an intent once a mail activity is registered, which installMailApp
 * does. Without it, launch starts nothing.
 */
package com.solmerix.Solmerix.util.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * App feedback opens a mail to the address AppFeedbackIntent names, in a mail app when one is
 * installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFeedbackIntentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The rating dialog and the home card open the mail from an activity.
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers a made-up compose activity with a SENDTO/mailto filter in the default category, so
     * that intent resolution finds a handler.
     */
    private void installMailApp() {
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        pm.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mail, filter);
    }

    @Test
    public void ratingFeedbackMailsTheAppFeedbackAddress() {
        installMailApp();

        // appFeedback() supplies the recipient and subject; setBody supplies only the text.
        new EmailIntentBuilder(screen).appFeedback().setBody("Downloads are slow").launch();

        Intent mail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The URI carries no address; the recipient travels in EXTRA_EMAIL as a one-element array.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"appfeedback@company.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Solmerix For Android Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Downloads are slow", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void accountHelpUsesItsOwnSubject() {
        installMailApp();

        // No body is set here, and the text extra comes out as an empty string, not null.
        new EmailIntentBuilder(screen).help(AppFeedbackIntent.Subject.ACCOUNT).launch();

        Intent mail = Shadows.shadowOf(screen).getNextStartedActivity();
        // Help mail goes to the same feedback address, and only the subject changes.
        assertArrayEquals(new String[]{AppFeedbackIntent.APP_FEEDBACK_EMAIL},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Account Assistance on Solmerix for Android",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAMailAppNothingIsStarted() {
        // No mail app is registered in this test, so nothing resolves and launch starts no
        // activity, without throwing.
        new AppFeedbackIntent(screen, AppFeedbackIntent.Subject.DEFAULT, "").launch();

        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
