/*
 * An Rx Action that deletes the downloaded course row with the given sku through the use case's
 * database course DAO. Nothing happens until run is called, so the caller's scheduler decides the
 * thread.
 */
package download;

import com.solmerix.Solmerix.core_library.usecase.course.offline.DestroyDownloadedCourseMetadata;

import io.reactivex.functions.Action;

final public class DeleteDownloadedCourse implements Action {
    public final int sku;
    public final DestroyDownloadedCourseMetadata target;

    public DeleteDownloadedCourse(DestroyDownloadedCourseMetadata destroyDownloadedCourseMetadata, int sku) {
        this.target = destroyDownloadedCourseMetadata;
        this.sku = sku;
    }

    @Override
    public final void run() {
        this.target.database.courseDao().deleteBySku(this.sku);
    }
}
