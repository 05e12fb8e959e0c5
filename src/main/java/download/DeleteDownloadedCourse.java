package download;

import com.solmerix.Solmerix.core_library.usecase.course.offline.DestroyDownloadedCourseMetadata;

import io.reactivex.functions.Action;

final public class DeleteDownloadedCourse implements Action {
    public final int index;
    public final DestroyDownloadedCourseMetadata target;

    public DeleteDownloadedCourse(DestroyDownloadedCourseMetadata destroyDownloadedCourseMetadata, int i) {
        this.target = destroyDownloadedCourseMetadata;
        this.index = i;
    }

    @Override
    public final void run() {
        // Despite its name, index is the course's sku.
        this.target.database.courseDao().deleteBySku(this.index);
    }
}
