/*
 * Deletes downloaded-course metadata from four local stores: the course row, its roster, its
 * videos and its teacher. courseWithSku removes the entries for one SKU, and all empties every
 * store. Both methods chain the deletions into a single Completable, so nothing happens until it
 * is subscribed and a failure stops the remaining steps. The chains get their stores through the
 * getters, so setting a data source before calling a method changes which store is cleared.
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

import rx.Completable;

public class DestroyLegacyDownloadedCourseMetadata {

    //region member variables

    private DownloadedCourseDataSource downloadedCoursesDataSource;
    private DownloadedCourseVideoDataSource downloadedCourseVideoDataSource;
    private DownloadedCourseRosterDataSource downloadedCourseRosterDataSource;
    private DownloadedCourseTeacherDataSource downloadedCourseTeacherDataSource;

    //endregion

    //region constructor / de-constructor

    public DestroyLegacyDownloadedCourseMetadata() {
        // Each default is a fresh database-backed store, created per instance.
        this.downloadedCoursesDataSource = new DownloadedCourseDb();
        this.downloadedCourseVideoDataSource = new DownloadedCourseVideoDb();
        this.downloadedCourseRosterDataSource = new DownloadedCourseRosterDb();
        this.downloadedCourseTeacherDataSource = new DownloadedCourseTeacherDb();
    }

    //endregion

    //region usecase

    public Completable courseWithSku(int sku) {
        // The order is course, roster, video, teacher. If roster deletion fails, the video and
        // teacher entries for that SKU stay in place. All four Completables are obtained when this
        // method runs, but each later one is subscribed only after the previous one completes.
        return getDownloadedCoursesDataSource().destroy(sku)
                .andThen(getDownloadedCourseRosterDataSource().destroy(sku))
                .andThen(getDownloadedCourseVideoDataSource().destroy(sku))
                .andThen(getDownloadedCourseTeacherDataSource().destroy(sku));
    }

    /**
     * Uses the same order and failure behavior as courseWithSku, applied to every entry in each
     * store.
     */
    public Completable all() {
        return getDownloadedCoursesDataSource().destroyAll()
                .andThen(getDownloadedCourseRosterDataSource().destroyAll())
                .andThen(getDownloadedCourseVideoDataSource().destroyAll())
                .andThen(getDownloadedCourseTeacherDataSource().destroyAll());
    }

    //endregion

    //region getters / setters

    public DownloadedCourseDataSource getDownloadedCoursesDataSource() {
        return downloadedCoursesDataSource;
    }

    /**
     * The replaced store is used by the next courseWithSku or all call.
     */
    public void setDownloadedCoursesDataSource(DownloadedCourseDataSource downloadedCoursesDataSource) {
        this.downloadedCoursesDataSource = downloadedCoursesDataSource;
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

    public DownloadedCourseTeacherDataSource getDownloadedCourseTeacherDataSource() {
        return downloadedCourseTeacherDataSource;
    }

    public void setDownloadedCourseTeacherDataSource(DownloadedCourseTeacherDataSource downloadedCourseTeacherDataSource) {
        this.downloadedCourseTeacherDataSource = downloadedCourseTeacherDataSource;
    }

    //endregion
}
