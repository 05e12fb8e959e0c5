/*
 * An Rx Function that sets sessionCompletion to 1 and rewinds lastPlayedTime to 0 for the video at
 * a fixed index of a downloaded course, then returns the result of writing the whole course
 * through the downloaded-course DAO.
 */
package progress;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.VideoMetadata;

import io.reactivex.functions.Function;

final public class ResetVideoProgress implements Function {
    public final int index;

    public ResetVideoProgress(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        Course course = (Course) obj;
        // An index outside the course's video list makes get throw.
        VideoMetadata videoMetadata = (VideoMetadata) course.getVideos().get(this.index);
        videoMetadata.sessionCompletion = 1;
        videoMetadata.lastPlayedTime = 0;
        return SolmerixDatabase.getInstance(Solmerix.getContext()).downloadedCourseDao().update(course);
    }
}
