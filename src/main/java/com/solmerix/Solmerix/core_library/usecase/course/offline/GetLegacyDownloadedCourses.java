/*
 * Reads downloaded courses from local stores and rebuilds each one as a full Course with its next
 * video, video list, roster and teacher attached. listAll walks every stored course and gathers
 * them into one list, while givenSku does the same for a single SKU. Both pipelines run the four
 * attach steps in the same order. Each step takes the course from the previous step, fills one
 * field in place and passes the same object on.
 */
package com.solmerix.Solmerix.core_library.usecase.course.offline;

import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDb;
import com.solmerix.Solmerix.core_library.data_source.course.teacher.DownloadedCourseTeacherDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.teacher.DownloadedCourseTeacherDb;
import com.solmerix.Solmerix.core_library.data_source.roster.download.DownloadedCourseRosterDataSource;
import com.solmerix.Solmerix.core_library.data_source.roster.download.DownloadedCourseRosterDb;
import com.solmerix.Solmerix.core_library.data_source.video.download.DownloadedCourseVideoDataSource;
import com.solmerix.Solmerix.core_library.data_source.video.download.DownloadedCourseVideoDb;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

public class GetLegacyDownloadedCourses {


    //region member variables

    DownloadedCourseDataSource downloadedCoursesDataSource;
    private DownloadedCourseVideoDataSource downloadedCourseVideoDataSource;
    private DownloadedCourseRosterDataSource downloadedCourseRosterDataSource;
    private DownloadedCourseTeacherDataSource downloadedCourseTeacherDataSource;

    SessionManager sessionManager;

    public SolmerixDatabase solmerixDatabase;


    //endregion

    //region constructor / de-constructor

    public GetLegacyDownloadedCourses() {
        // The defaults are four fresh database stores, plus the session manager and database taken
        // from the application.
        this.downloadedCoursesDataSource = new DownloadedCourseDb();
        this.downloadedCourseVideoDataSource = new DownloadedCourseVideoDb();
        this.downloadedCourseRosterDataSource = new DownloadedCourseRosterDb();
        this.downloadedCourseTeacherDataSource = new DownloadedCourseTeacherDb();
        this.sessionManager = Solmerix.getSessionManager();
        this.solmerixDatabase = SolmerixDatabase.getInstance(Solmerix.getContext());
    }

    //endregion

    //region usecases

    public Observable<List<Course>> listAll() {
        // The index emits lists of courses, and flatMapIterable flattens them into single courses,
        // so three stored courses become three emissions that each pass through the attach steps.
        // Because flatMap may interleave inner results, the list built by toList can differ in
        // order from the index. An empty index yields an empty list.
        return downloadedCoursesDataSource.index()
                .flatMapIterable(downloadedCourses1 -> downloadedCourses1)
                .flatMap(this::attachNextVideo)
                .flatMap(this::attachVideos)
                .flatMap(this::attachRoster)
                .flatMap(this::attachTeacher)
                .toList();
    }

    public Observable<Course> givenSku(int sku) {
        // defer postpones the show query until subscription, so each subscriber runs a fresh
        // lookup against the data source set at that moment.
        return Observable.defer(() ->
                downloadedCoursesDataSource
                        .show(sku)
                        .flatMap(this::attachNextVideo)
                        .flatMap(this::attachVideos)
                        .flatMap(this::attachRoster)
                        .flatMap(this::attachTeacher)
        );
    }

    final Observable<Course> attachNextVideo(Course course) {
        // A nextVideoId of -1 marks no next video; a null course or a -1 id passes through
        // unchanged.
        if (course != null && course.nextVideoId != -1) {
            // nextVideoId is overwritten with the loaded video's id. If the store returns a video
            // with id 42, both fields then agree on 42.
            return getDownloadedCourseVideoDataSource().show(course.nextVideoId).map(nextVideo -> {
                course.nextVideo = nextVideo;
                course.nextVideoId = nextVideo.id;
                return course;
            });
        }

        return Observable.just(course);
    }

    /**
     * Videos are looked up by the course SKU, not by a course id.
     */
    final Observable<Course> attachVideos(Course course) {
        return getDownloadedCourseVideoDataSource().index(course.sku).map(videos -> {
            course.setVideos(videos);
            return course;
        });
    }

    /**
     * The roster and the teacher are each fetched by the course SKU and assigned onto the same
     * object.
     */
    final Observable<Course> attachRoster(Course course) {
        return getDownloadedCourseRosterDataSource().show(course.sku).map(roster -> {
            course.roster = roster;
            return course;
        });
    }

    final Observable<Course> attachTeacher(Course course) {
        return getDownloadedCourseTeacherDataSource().show(course.sku).map(author -> {
            course.setTeacher(author);
            return course;
        });
    }

    //endregion

    //region getters/setters

    public void setDownloadedCoursesDataSource(DownloadedCourseDataSource downloadedCoursesDataSource) {
        // listAll reads this field at call time, and givenSku reads it at subscription time.
        this.downloadedCoursesDataSource = downloadedCoursesDataSource;
    }


    public DownloadedCourseVideoDataSource getDownloadedCourseVideoDataSource() {
        return downloadedCourseVideoDataSource;
    }

    public void setDownloadedCourseVideoDataSource(DownloadedCourseVideoDataSource downloadedCourseVideoDataSource) {
        this.downloadedCourseVideoDataSource = downloadedCourseVideoDataSource;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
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
