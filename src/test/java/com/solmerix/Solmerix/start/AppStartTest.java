/*
 * Checks a signed-out start: the launcher opens the splash screen, which then starts the welcome
 * screen. The backend is started before the app launches, so the app reads its endpoint at
 * startup.
 */
package com.solmerix.Solmerix.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solmerix.Solmerix.client.onboarding.onboarding.view.SplashActivity;
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The program's start: a signed-out launch goes from the splash to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void signedOutStartReachesWelcome() throws Exception {
        // A cap of two screens stops the walk at the welcome screen; if the splash starts nothing
        // within five seconds, get(1) throws.
        List<Activity> shown = AppLauncher.launch(2, false);

        assertEquals(SplashActivity.class, shown.get(0).getClass());
        assertEquals(WelcomeActivity.class, shown.get(1).getClass());
    }
}
