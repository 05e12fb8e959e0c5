/*
 * A Callable whose call starts a "db.sql.room" child span for UserDao under the current Sentry
 * span, when Sentry.getSpan() returns one, and ends by throwing rather than returning.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.concurrent.Callable;

class UserDao_Impl_Callable implements Callable<Void> {
    @Override
    public Void call() throws Exception {
        ISpan iSpan = Sentry.getSpan();
        if (iSpan != null) {
            iSpan.startChild(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        throw null;
    }

    @Override
    public void finalize() {
        throw null;
    }
}
