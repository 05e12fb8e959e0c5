package com.solmerix.Solmerix.client.downloads.usecases;

import rx.functions.Action1;

/** Keeps the refreshed download size (in MB) on the course it was asked for. */
final class CourseSizeUpdater implements Action1<Float> {
    private final RefreshCourseDownloadSize refresh;

    CourseSizeUpdater(RefreshCourseDownloadSize refresh) {
        this.refresh = refresh;
    }

    @Override
    public void call(Float sizeInMB) {
        refresh.course.setTotalSize(sizeInMB);
    }
}
