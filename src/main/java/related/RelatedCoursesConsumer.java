/*
 * Runs the related-courses load in two steps through one class. A mode 0 instance requests related
 * courses for the use case's course id and limit on the io scheduler. When the request succeeds, a
 * mode 1 instance receives the list and writes it to the related-courses cache, keyed by the
 * course id as a string. Both steps are observed on the main thread.
 */
package related;

import com.solmerix.Solmerix.core_library.data_source.course.related.RelatedCoursesCache;
import com.solmerix.Solmerix.core_library.data_source.course.related.RelatedCoursesCacheAction;
import com.solmerix.Solmerix.core_library.usecase.course.related.GetRelatedCourses;
import com.solmerix.skillshareapi.api.services.course.related.RelatedCoursesApi;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import java.util.List;

final public class RelatedCoursesConsumer implements Consumer {
    // 0: fetch related courses from the API; otherwise: store the fetched list in the cache
    public final int mode;
    public final GetRelatedCourses useCase;

    public RelatedCoursesConsumer(GetRelatedCourses getRelatedCourses, int i) {
        this.mode = i;
        this.useCase = getRelatedCourses;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // The cast runs in both modes, so even in mode 0 the input must be a List or null,
        // although its value is unused there.
        List list = (List) obj;
        GetRelatedCourses getRelatedCourses = this.useCase;
        switch (i) {
            case 0:
                int i2 = getRelatedCourses.courseId;
                // The mode 1 consumer is attached as the success hook, so the cache write runs
                // only after the fetch succeeds, and it receives the fetched list.
                SingleDoOnSuccess singleDoOnSuccess = new SingleDoOnSuccess(new RelatedCoursesApi(RelatedCoursesApi.Service.class).index(null, null, i2, 1, getRelatedCourses.limit), new RelatedCoursesConsumer(getRelatedCourses, 1));
                singleDoOnSuccess.g(getRelatedCourses.schedulerProvider.io()).d(AndroidSchedulers.mainThread()).a(new CompactSingleObserver());
                return;
            default:
                int i3 = getRelatedCourses.courseId;
                RelatedCoursesCache relatedCoursesCache2 = getRelatedCourses.relatedCoursesCache;
                // The cache key is the course id as text; for example, course 42 is stored under
                // "42".
                String valueOf = String.valueOf(i3);
                // Wrapping the cache write in CompletableFromAction delays it until subscription,
                // which places it on the io scheduler.
                new CompletableFromAction(new RelatedCoursesCacheAction(relatedCoursesCache2, list, valueOf, 0)).g(getRelatedCourses.schedulerProvider.io()).e(AndroidSchedulers.mainThread()).a(new CompactCompletableObserver());
                return;
        }
    }
}
