package com.solmerix.Solmerix.client.downloads.controllers

import android.content.Context
import android.os.Environment
import android.util.Log

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger

import java.io.File
import java.io.IOException

/**
 * Locates and copies course download files on disk.
 *
 * Uses [Environment.DIRECTORY_MOVIES] as the type of the external files directory.
 */
class CourseDownloadFileSystemManager {
    val context: Context = Solmerix.getContext()

    /** Used for logging. */
    val logger: LogConsumer = SSLogger.getInstance()

    /** The type of external files directory to store downloads in.*/
    val downloadsDirectoryName: String = Environment.DIRECTORY_MOVIES

    val progressIntervalMs = 500f

    /**
     * Finds the first external files directory that exists or can be created and is writable.
     */
    fun findDownloadDirectory(): File? {
        // There is one entry per storage volume, with the primary volume first. An entry is null
        // when its volume is unavailable, and that volume is skipped.
        context.getExternalFilesDirs(downloadsDirectoryName).forEach { directory ->
            if (directory == null) return@forEach

            // A missing directory is created first. If creation fails or the directory is not
            // writable, the next volume is tried.
            if (!directory.exists() && !directory.mkdirs()) {
                logger.consume(
                    SSLog(
                        "Failed to create download directory: ${directory.absolutePath}",
                        SSLog.Category.DOWNLOADS,
                        Level.WARN
                    )
                )
            } else if (directory.canWrite().not()) {
                logger.consume(
                    SSLog(
                        "Directory not writable: ${directory.absolutePath}",
                        SSLog.Category.DOWNLOADS,
                        Level.WARN
                    )
                )
            } else {
                logger.consume(
                    SSLog(
                        "Using download directory: ${directory.absolutePath}",
                        SSLog.Category.DOWNLOADS,
                        Level.INFO
                    )
                )
                // Only the first usable directory is returned, so earlier volumes take priority.
                return directory
            }
        }

        // If we reach here, no suitable directory was found
        logger.consume(
            SSLog(
                "No suitable download directory found",
                SSLog.Category.DOWNLOADS,
                Level.ERROR
            )
        )
        // Returned when every volume is missing, cannot be created or is not writable.
        return null
    }

    /**
     * Finds the file for the given download key.
     */
    fun findDownloadedFile(downloadKey: String): File? {
        // Every volume is searched, because the download may have been written to any of them.
        context.getExternalFilesDirs(downloadsDirectoryName).forEach { directory ->
            if (directory == null) return@forEach

            // For example, key "abc" gives the file ".abc.mp4".
            val fileToCheck = File(directory, tempFileName(downloadKey))
            if (fileToCheck.exists()) {
                directory.absolutePath
                return fileToCheck
            }
        }

        // No file found in any of the directories
        Log.e("CourseDownloadFileSystemManager", "couldn't find file for downloadKey: $downloadKey")
        return null
    }

    companion object {
        /**
         * Copies the contents of one file into another.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(oldFile: File, newFile: File) {
            // The copy starts at position 0 and covers the whole source. Opening the output stream
            // truncates any existing newFile.
            val sourceChannel = (oldFile).inputStream().channel
            val destinationChannel = try {
                newFile.outputStream().channel
            } catch (e: Throwable) {
                sourceChannel.close()
                throw e
            }
            try {
                sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel)
            } finally {
                // Both channels are closed even when the transfer throws.
                sourceChannel?.close()
                destinationChannel?.close()
            }
        }

        /**
         * The leading dot makes this a hidden file name on Unix-like file systems.
         */
        @JvmStatic
        fun tempFileName(downloadKey: String): String = ".$downloadKey.mp4"
    }
}
