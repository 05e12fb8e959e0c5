/*
 * Forwards a video that the global cast player has finished loading to the cast presenter's view,
 * but only when it matches the first entry of the presenter's playlist; if there is no playlist or
 * it is empty, the video is ignored.
 */
package cast;

import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer;
import com.solmerix.Solmerix.client.video.cast.presenter.CastVideoPresenter;
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter;
import com.solmerix.Solmerix.core_library.model.Video;

final public class CastVideoListener implements GlobalCastPlayer.VideoLoadedListener {
    public final CastVideoPresenter presenter;

    public CastVideoListener(CastVideoPresenter castVideoPresenter) {
        this.presenter = castVideoPresenter;
    }

    @Override
    public final void onVideoLoaded(Video video) {
        BaseVideoPresenter videoPresenter = this.presenter;
        // The null and empty checks must come first, because get(0) on an empty list would throw.
        if (videoPresenter.getPlaylist() != null && !videoPresenter.getPlaylist().isEmpty() && video.id == ((Video) videoPresenter.getPlaylist().get(0)).id) {
            videoPresenter.view.loadVideo(video);
        }
    }
}
