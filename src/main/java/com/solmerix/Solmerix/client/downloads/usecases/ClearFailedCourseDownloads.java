/*
 * Deletes stored failed-download counts, either for one course sku or for every course. Each call
 * uses a fresh FailedCourseDownloadCountDb.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.download.FailedCourseDownloadCountDb;

import rx.Observable;

public class ClearFailedCourseDownloads {

    public Observable<Void> clearAll() {
        return getDataSource().destroyAll();
    }

    public Observable<Void> clear(int sku) {
        return getDataSource().destroy(sku);
    }

    /**
     * Overridable so a subclass can supply another data source; the default builds a new one on
     * every call.
     */
    protected FailedCourseDownloadCountDataSource getDataSource() {
        return new FailedCourseDownloadCountDb();
    }

}
