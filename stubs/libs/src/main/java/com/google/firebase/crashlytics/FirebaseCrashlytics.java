// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which no registry here
// serves. One process-wide instance keeps what it is given (user id, custom keys, log lines,
// recorded exceptions) for reading back, and sends nothing.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";
    private final Map<String, Object> customKeys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();

    FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        // Returns this one instance without any Firebase set-up, unlike the real class, whose
        // getInstance throws IllegalStateException when the default FirebaseApp has not been
        // initialized.
        return INSTANCE;
    }

    public synchronized void setUserId(@NonNull String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(@NonNull String key, boolean value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(@NonNull String key, @NonNull String value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(@NonNull String key, int value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(@NonNull String key, long value) {
        customKeys.put(key, value);
    }

    public synchronized void log(@NonNull String message) {
        logLines.add(message);
    }

    public synchronized void recordException(@NonNull Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized Map<String, Object> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public synchronized List<String> getLogLines() {
        return new ArrayList<>(logLines);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }
}
