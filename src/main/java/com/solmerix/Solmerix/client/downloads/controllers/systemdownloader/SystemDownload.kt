/*
 * Holds one download as an immutable value: its id, its Status, an optional Reason, the bytes
 * fetched so far, and a nullable source URI, local URI, last-modified timestamp and total size.
 */
package com.solmerix.Solmerix.client.downloads.controllers.systemdownloader

data class SystemDownload(
    val id: Long,
    val status: Status,
    val uriString: String?,
    val reason: Reason?,
    val downloadedBytes: Long,
    val localUri: String?,
    val lastModifiedTimestamp: Long?,
    val totalSizeBytes: Long?
) {

    enum class Status {
        FAILED,
        PAUSED,
        PENDING,
        RUNNING,
        COMPLETE
    }

    /**
     * This enum mixes failure causes with waiting causes such as QUEUED_FOR_WIFI and
     * WAITING_TO_RETRY.
     */
    enum class Reason {
        CANNOT_RESUME,
        DEVICE_NOT_FOUND,
        FILE_ALREADY_EXISTS,
        FILE_ERROR,
        HTTP_DATA_ERROR,
        INSUFFICIENT_SPACE,
        TOO_MANY_REDIRECTS,
        UNHANDLED_HTTP_CODE,
        UNKNOWN,
        QUEUED_FOR_WIFI,
        WAITING_FOR_NETWORK,
        WAITING_TO_RETRY
    }
}
