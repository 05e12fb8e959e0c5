/*
 * Records one more failed video download for a course. It reads the stored failure count for the
 * sku and writes back that count plus one. flatMap chains the two steps so the write starts only
 * after the read emits.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDb;

import rx.Observable;
import rx.functions.Func1;

public class OnCourseVideoDownloadFailed {

    public OnCourseVideoDownloadFailed() {
        // intentionally empty
    }

    public Observable<Void> execute(final int sku) {
        return getDataSource().show(sku)
                .flatMap(new Func1<Integer, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Integer count) {
                        // For example, a stored count of 2 is written back as 3. getDataSource()
                        // is called again here, so the write uses a second
                        // FailedCourseDownloadCountDb instance.
                        return getDataSource().createAndUpdate(sku, count + 1);
                    }
                });

    }

    @NonNull
    protected FailedCourseDownloadCountDataSource getDataSource() {
        return new FailedCourseDownloadCountDb();
    }

}
