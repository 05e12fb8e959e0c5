// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves.
// It keeps what it is given in memory (loggedExceptions(), logLines()) and sends nothing.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Crashlytics {
    private static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static void log(String message) {
        lines.add(message);
    }

    /** Keeps the line and writes it to logcat, as the real call does. */
    public static void log(int priority, String tag, String message) {
        lines.add(tag + ": " + message);
        Log.println(priority, tag, message);
    }

    /** What logException was given, oldest first. */
    public static List<Throwable> loggedExceptions() {
        synchronized (exceptions) {
            return new ArrayList<>(exceptions);
        }
    }

    /** What log was given, oldest first. */
    public static List<String> logLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
