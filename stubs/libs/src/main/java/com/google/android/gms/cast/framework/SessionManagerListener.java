// Stand-in for the Cast framework's SessionManagerListener (play-services-cast-framework, not
// served here): session lifecycle events. Every method does nothing unless overridden.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;

public interface SessionManagerListener<T extends Session> {
    default void onSessionStarting(@NonNull T session) {
    }

    default void onSessionStarted(@NonNull T session, @NonNull String sessionId) {
    }

    default void onSessionStartFailed(@NonNull T session, int error) {
    }

    default void onSessionEnding(@NonNull T session) {
    }

    default void onSessionEnded(@NonNull T session, int error) {
    }

    default void onSessionResuming(@NonNull T session, @NonNull String sessionId) {
    }

    default void onSessionResumed(@NonNull T session, boolean wasSuspended) {
    }

    default void onSessionResumeFailed(@NonNull T session, int error) {
    }

    default void onSessionSuspended(@NonNull T session, int reason) {
    }
}
