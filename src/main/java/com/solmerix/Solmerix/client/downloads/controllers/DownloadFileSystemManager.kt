/*
 * Manages downloaded video files in the app's external Movies directories. Each file is named
 * after its download key. Lookups search every external files directory, while deletes and moves
 * target only the primary one. moveFile copies a file found on any volume into the primary
 * directory and removes the source. getFilePath turns a found file into a file URI string.
 * partitionHasEnoughSpace checks the primary directory for more than 500 MB free.
 */
package com.solmerix.Solmerix.client.downloads.controllers

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillsharecore.exception.ExceptionHandler
import com.solmerix.skillsharecore.exception.SSExceptionHandler

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DownloadFileSystemManager(private val context: Context = Solmerix.getContext(), private val exceptionHandler: ExceptionHandler = SSExceptionHandler) {

    /**
     * Our downloads are stored in the app's external Movies directory.
     */
    val fileEnvironment: String = Environment.DIRECTORY_MOVIES
    /**
     * Threshold in megabytes, compared in partitionHasEnoughSpace.
     */
    private val minFreeSpaceMb = 500F

    private fun getDownloadDir(): File? {
        val dir = context.getExternalFilesDir(fileEnvironment)
        if (dir == null) {
            exceptionHandler.logException(Throwable("download: getDownloadDir is null"))
        }

        dir?.mkdirs()

        return dir
    }

    private fun findDownloadFile(downloadKey: String): File? {
        // getExternalFilesDirs lists the primary directory first, so a copy there wins over one on
        // secondary storage.
        context.getExternalFilesDirs(fileEnvironment).forEach {
            val file = File(it, getFilename(downloadKey))

            if (file.exists()) {
                return file
            }
        }

        return null
    }

    fun deleteFile(downloadKey: String) {
        val dir = context.getExternalFilesDir(fileEnvironment)
        // Only the primary directory is touched; a copy on another volume is left in place.
        File(dir, getFilename(downloadKey)).delete()
    }

    fun getFilePath(downloadKey: String): String? {
        val file = findDownloadFile(downloadKey)

        // Null when no volume holds the file.
        return file?.run {
            var uri = Uri.fromFile(this).toString()

            if (!uri.contains(".mp4")) {
                val newPath = "${absolutePath}.mp4"
                renameTo(File(newPath))
                uri = Uri.fromFile(this).toString()
            }

            uri
        }
    }

    /**
     * Files are stored with a `.` in front of the download key.
     */
    fun getFilename(downloadKey: String) = ".${downloadKey}.mp4"

    /**
     * Move the downloaded file into the primary download directory.
     *
     * @return true if the file is in place afterwards
     */
    fun moveFile(downloadKey: String): Boolean {

        val source = findDownloadFile(downloadKey)

        if (source != null) {
            try {
                if (source.exists()) {
                    val destDir = getDownloadDir()
                    if (destDir != null && destDir.exists()) {
                        val destFile = File(destDir, source.name)
                        // Copies by channel transfer only when the destination is absent, so an
                        // existing file is never overwritten.
                        if (!destFile.exists()) {
                            val src = FileInputStream(source).channel
                            // If opening the destination fails, the already opened source channel
                            // is closed before rethrowing.
                            val dst = try { FileOutputStream(destFile).channel } catch (e: Exception) { src.close(); throw e }
                            try {
                                src!!.transferTo(0, src.size(), dst)
                            } catch (e: Exception) {
                                // Removes the partial copy so a later call does not treat it as
                                // complete.
                                destFile.delete()
                                throw e
                            } finally {
                                src?.close()
                                dst?.close()
                            }
                            source.delete()

                        } else if (destFile.absolutePath != source.absolutePath) {
                            // The destination already exists. The source is deleted only when it
                            // is a different file; when findDownloadFile found the file in the
                            // primary directory, source and destination are the same path and
                            // nothing is deleted.
                            source.delete()
                        }
                        return true
                    }
                    // The primary directory is unavailable, so nothing is moved.
                    return false
                }
            } catch (e: Exception) {
                // Errors are logged, not rethrown, and the method falls through to return false.
                exceptionHandler.logException(e)
            }
        }
        return false
    }

    fun partitionHasEnoughSpace(): Boolean {
        val downloadDir = getDownloadDir()

        if (downloadDir != null) {
            val stat = StatFs(downloadDir.path)
            // Example: 4096-byte blocks times 262144 free blocks gives 1073741824 bytes, which is
            // 1024 MB, so the check passes.
            val bytesAvailable: Long = stat.blockSizeLong * stat.availableBlocksLong
            // 1048576 bytes per megabyte
            val availableMb = bytesAvailable / 1048576F

            // Strictly greater, so exactly 500 MB free returns false.
            return (availableMb > minFreeSpaceMb)
        }

        return false
    }
}
