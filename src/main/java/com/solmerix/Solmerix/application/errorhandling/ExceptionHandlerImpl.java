/*
 * Reports exceptions and tag/value pairs to two crash services: to Crashlytics only when Fabric
 * has been initialized, and to Sentry on every call. In tagNextException the pair becomes an
 * ERROR-level Crashlytics log line and a Sentry tag.
 */
package com.solmerix.Solmerix.application.errorhandling;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solmerix.skillsharecore.exception.ExceptionHandler;

import io.fabric.sdk.android.Fabric;
import io.sentry.Sentry;

public class ExceptionHandlerImpl implements ExceptionHandler {
    @Override
    public void logException(Throwable throwable) {
        if (Fabric.isInitialized()) {
            Crashlytics.logException(throwable);
        }
        Sentry.captureException(throwable);
        new StringBuilder().append(throwable.getLocalizedMessage());
    }

    @Override
    public void tagNextException(String tag, String value) {
        if (Fabric.isInitialized()) {
            Crashlytics.log(Log.ERROR, tag, value);
        }
        Sentry.setTag(tag, value);
        new StringBuilder().append(value);
    }
}
