package app.solmerix.internal.data.videoprogress.legacy.migration;

import com.solmerix.Solmerix.core_library.model.TrackTime;

import java.util.List;

import io.reactivex.functions.Predicate;

/**
 * Lets only a non-empty legacy index through, so an empty store queues nothing.
 */
public final class IndexFilter implements Predicate<List<TrackTime>> {
    public static final IndexFilter INSTANCE = new IndexFilter();

    private IndexFilter() {
    }

    @Override
    public boolean test(List<TrackTime> trackTimes) {
        return !trackTimes.isEmpty();
    }
}
