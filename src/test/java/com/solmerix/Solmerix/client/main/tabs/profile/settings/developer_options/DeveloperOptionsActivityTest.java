/*
 * Checks that choosing the last endpoint in the developer options spinner switches API calls to
 * the local backend. The test registers the backend's base URL and auth0 domain as the local
 * endpoint, signs out and resets the selection to index 0. It then opens the screen and selects
 * the last label. Finally it checks that the stored index changed and that a fresh UserApi request
 * for user "201" returns the local server's teacher.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The endpoint setting: picking the last entry, "local", points the app at the local server. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void pickingTheLastEndpointPointsTheAppAtTheLocalServer() throws Exception {
        // Registers the local server's address before the screen is built, so the last spinner
        // entry has a target.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        Solmerix.getSessionManager().signOut();
        // Starting from index 0 makes the later selection a real change and lets the spinner's
        // initial position be checked.
        ApiConfig.setSelectedEndpointIndex(0);

        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup().get();
        assertEquals(0, options.endpointSpinner.getSelectedItemPosition());
        // The local endpoint is the last label, so its index is size − 1; with four labels it
        // would be 3.
        int local = ApiConfig.endpointLabels().size() - 1;
        options.endpointSpinner.setSelection(local);
        // Idling lets the spinner's selection callback run, which is what stores the new index in
        // ApiConfig.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(local, ApiConfig.getSelectedEndpointIndex());
        // A new UserApi after the switch; only a request that reaches the local server returns
        // "Tess Teacher" for id 201.
        AppUser teacher = new UserApi().show("201").blockingGet();
        assertEquals("Tess Teacher", teacher.fullname);
    }
}
