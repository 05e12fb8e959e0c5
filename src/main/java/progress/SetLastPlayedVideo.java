/*
 * An Rx Function that records playback progress for the video the local presenter is on. It stores
 * lastPlayedTime on that video, makes the video the course's next video by id and by object, and
 * returns the result of writing the course through the downloaded-course DAO.
 */
package progress;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.video.local.presenter.LocalVideoPresenter;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.VideoMetadata;

import io.reactivex.functions.Function;

final public class SetLastPlayedVideo implements Function {
    public final LocalVideoPresenter presenter;
    public final int lastPlayedTime;

    public SetLastPlayedVideo(LocalVideoPresenter localVideoPresenter, int lastPlayedTime) {
        this.presenter = localVideoPresenter;
        this.lastPlayedTime = lastPlayedTime;
    }

    @Override
    public final Object apply(Object obj) {
        Course course = (Course) obj;
        // currentIndex is read when apply runs, not when this object is built, so a later change
        // of index selects a different video.
        VideoMetadata videoMetadata = (VideoMetadata) course.getVideos().get(this.presenter.currentIndex);
        videoMetadata.lastPlayedTime = this.lastPlayedTime;
        // Both nextVideoId and nextVideo are set so that the id and the object stay in step.
        course.nextVideoId = videoMetadata.id;
        course.nextVideo = videoMetadata;
        return SolmerixDatabase.getInstance(Solmerix.getContext()).downloadedCourseDao().update(course);
    }
}
