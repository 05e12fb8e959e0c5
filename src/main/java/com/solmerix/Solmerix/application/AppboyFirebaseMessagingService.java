/*
 * Hands each new Firebase messaging token to the application-context Appboy instance for push
 * registration, discarding any Exception that registration throws.
 */
package com.solmerix.Solmerix.application;

import com.appboy.Appboy;
import com.google.firebase.messaging.FirebaseMessagingService;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        try {
            Appboy.getInstance(getApplicationContext()).registerAppboyPushMessages(token);
        } catch (Exception e) {
            // Registration failures are ignored
        }
    }
}
