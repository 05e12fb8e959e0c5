/*
 * Contract for storing, reading and clearing a failed-download count per course SKU.
 */
package com.solmerix.Solmerix.core_library.data_source.course.download;

import rx.Observable;

public interface FailedCourseDownloadCountDataSource {
    Observable<Void> createAndUpdate(int sku, int failedCount);
    Observable<Integer> show(int sku);
    Observable<Void> destroy(int sku);
    Observable<Void> destroyAll();
}
