/*
 * Looks up through the package manager which service handles Firebase's messaging event and
 * expects exactly one. It builds that service under Robolectric and hands it a new token, then
 * expects Appboy to report the same token as registered.
 */
package com.solmerix.Solmerix.application;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.appboy.Appboy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppboyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The service the manifest registers for Firebase's messaging event hands a new push token to Appboy. */
    @Test
    public void newPushTokenIsRegisteredWithAppboy() throws Exception {
        // setPackage limits the lookup to this app, so services from other packages are not
        // counted.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());

        // The class is loaded by the name the manifest registers, so the test follows whatever
        // service is declared there; asSubclass throws if that class does not extend
        // AppboyFirebaseMessagingService.
        Class<?> type = Class.forName(services.get(0).serviceInfo.name);
        AppboyFirebaseMessagingService service = (AppboyFirebaseMessagingService)
                Robolectric.buildService(type.asSubclass(AppboyFirebaseMessagingService.class), event).create().get();
        service.onNewToken("push-token-1");

        assertEquals("push-token-1", Appboy.getInstance(context).getRegisteredPushToken());
    }
}
