/*
 * Declares what a course download component offers. Callers can start a course download, ask for
 * course or video status, delete a course and subscribe to start and completion events. Courses
 * are keyed by an int sku, and videos by an int lesson or video id. Listeners come in add/remove
 * pairs. getDownloadStateForCourse returns Course.DownloadState, a different type from the nested
 * DownloadState enum declared here.
 */
package com.solmerix.Solmerix.client.downloads.controllers;

import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.util.application.Callback;

import rx.Observable;

public interface DownloadService {

    /**
     * Seven named states, including two separate waiting states and a paused state that is
     * distinct from failed.
     */
    enum DownloadState {
        NOT_DOWNLOADING,
        DOWNLOADING,
        WAITING,
        WAITING_FOR_WIFI,
        PAUSED,
        DOWNLOAD_COMPLETE,
        FAILED
    }

    interface OnVideoDownloadCompletedListener {
        void onVideoDownloadCompleted(int lessonId);
    }

    interface OnVideoDownloadStartedListener {
        void onVideoDownloadStarted(int lessonId);
    }

    interface OnCourseDownloadStartedListener {
        void onCourseDownloadStarted(int sku);
    }

    interface OnCourseDownloadCompletedListener {
        void onCourseDownloadCompleted(int sku);
    }

    void download(Course course);
    /**
     * The status string goes to the callback rather than being returned, and the lookup needs both
     * the video id and commUid.
     */
    void getDownloadStatus(int videoId, long commUid, Callback<String> callback);
    void delete(int sku);
    boolean isCourseWithSkuDownloaded(int sku);
    /**
     * The downloaded course is delivered through an Observable rather than returned directly, so
     * callers must subscribe to receive it.
     */
    Observable<Course> getDownloadedCourse(int sku);
    boolean isCourseWithSkuDownloading(int sku);
    boolean isCourseWithSkuDownloadPaused(int sku);
    void addOnDownloadOfVideoWithIdCompletedListener(OnVideoDownloadCompletedListener listener);
    void removeOnVideoDownloadCompletedListener(OnVideoDownloadCompletedListener listener);
    void addOnDownloadOfVideoWithIdStartedListener(OnVideoDownloadStartedListener listener);
    void removeOnDownloadOfVideoWithIdStartedListener(OnVideoDownloadStartedListener listener);
    void addOnDownloadOfCourseWithSkuStartedListener(OnCourseDownloadStartedListener listener);
    void removeOnDownloadOfCourseWithSkuStartedListener(OnCourseDownloadStartedListener listener);
    void addOnDownloadOfCourseWithSkuCompletedListener(OnCourseDownloadCompletedListener listener);
    void removeOnDownloadOfCourseWithSkuCompletedListener(OnCourseDownloadCompletedListener listener);
    Course.DownloadState getDownloadStateForCourse(int sku);
}
