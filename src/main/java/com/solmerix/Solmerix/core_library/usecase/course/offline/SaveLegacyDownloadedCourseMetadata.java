/*
 * Writes one downloaded course and its related data into four local stores: the course itself, its
 * roster, its video list and its teacher. course builds a single Completable that performs the
 * writes one after another. Nothing is stored until it is subscribed, and a failed write stops the
 * later ones. Related parts that are null on the course are skipped by substituting an already
 * completed step.
 */
package com.solmerix.Solmerix.core_library.usecase.course.offline;

import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDb;
import com.solmerix.Solmerix.core_library.data_source.course.teacher.DownloadedCourseTeacherDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.teacher.DownloadedCourseTeacherDb;
import com.solmerix.Solmerix.core_library.data_source.roster.download.DownloadedCourseRosterDataSource;
import com.solmerix.Solmerix.core_library.data_source.roster.download.DownloadedCourseRosterDb;
import com.solmerix.Solmerix.core_library.data_source.video.download.DownloadedCourseVideoDataSource;
import com.solmerix.Solmerix.core_library.data_source.video.download.DownloadedCourseVideoDb;
import com.solmerix.Solmerix.core_library.model.Course;

import rx.Completable;

public class SaveLegacyDownloadedCourseMetadata {

    //region member variables

    private DownloadedCourseDataSource downloadedCourseDataSource;
    private DownloadedCourseVideoDataSource downloadedCourseVideoDataSource;
    private DownloadedCourseRosterDataSource downloadedCourseRosterDataSource;
    private DownloadedCourseTeacherDataSource downloadedCourseTeacherDataSource;

    //endregion

    //region constructor / de-constructor

    public SaveLegacyDownloadedCourseMetadata() {
        // The defaults are fresh database-backed stores, and the setters replace some of them.
        this.downloadedCourseDataSource = new DownloadedCourseDb();
        this.downloadedCourseVideoDataSource = new DownloadedCourseVideoDb();
        this.downloadedCourseRosterDataSource = new DownloadedCourseRosterDb();
        this.downloadedCourseTeacherDataSource = new DownloadedCourseTeacherDb();
    }

    //endregion

    //region use cases

    public Completable course(Course course) {
        // The course must be non-null, since its fields are read immediately. The null checks run
        // when this method is called, not at subscription, so a roster added to the course
        // afterward is not written. The teacher is stored under course.sku. For example, a course
        // with a roster but null videos and a null teacher writes two entries: the course and the
        // roster.
        return getDownloadedCourseDataSource().create(course)
                .andThen((course.roster != null) ? getDownloadedCourseRosterDataSource().create(course.roster) : Completable.complete())
                .andThen((course.getVideos() != null) ? getDownloadedCourseVideoDataSource().create(course.getVideos()) : Completable.complete())
                .andThen((course.getTeacher() != null) ? downloadedCourseTeacherDataSource.create(course.sku, course.getTeacher()) : Completable.complete());
    }

    //endregion

    //region getters / setters

    public DownloadedCourseDataSource getDownloadedCourseDataSource() {
        return downloadedCourseDataSource;
    }

    /**
     * The replaced store is used by the next course() call.
     */
    public void setDownloadedCourseDataSource(DownloadedCourseDataSource downloadedCourseDataSource) {
        this.downloadedCourseDataSource = downloadedCourseDataSource;
    }

    public DownloadedCourseVideoDataSource getDownloadedCourseVideoDataSource() {
        return downloadedCourseVideoDataSource;
    }

    public void setDownloadedCourseVideoDataSource(DownloadedCourseVideoDataSource downloadedCourseVideoDataSource) {
        this.downloadedCourseVideoDataSource = downloadedCourseVideoDataSource;
    }

    public DownloadedCourseRosterDataSource getDownloadedCourseRosterDataSource() {
        return downloadedCourseRosterDataSource;
    }

    //endregion
}
