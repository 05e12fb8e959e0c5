/*
 * Opens a Sentry "db.sql.room" child span under the active span, if one exists, then ends call()
 * by throwing NullPointerException.
 */
package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import io.sentry.Sentry
import java.util.concurrent.Callable

internal class DeleteByVideoIdCallable : Callable<Any?> {
  public override fun call(): Any? {
    Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    // Nothing calls this callable; it always fails
    throw NullPointerException()
  }
}
