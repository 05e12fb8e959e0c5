/*
 * Reports whether a course download counts as failed. It reads the stored failure count for the
 * sku, which OnCourseVideoDownloadFailed increments, and maps that count to a boolean.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDb;

import rx.Observable;
import rx.functions.Func1;

public class DidCourseDownloadFailed {

    public DidCourseDownloadFailed() {
        // intentionally empty
    }

    /**
     * Worked threshold: a stored count of 4 emits false, and the fifth recorded failure, a count
     * of 5, emits true.
     */
    public Observable<Boolean> execute(final int sku) {
        return getDataSource().show(sku)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer count) {
                        // If the failed count is >= 5, the download has failed.
                        return count >= 5;
                    }
                });
    }

    protected FailedCourseDownloadCountDataSource getDataSource() {
        return new FailedCourseDownloadCountDb();
    }

}
