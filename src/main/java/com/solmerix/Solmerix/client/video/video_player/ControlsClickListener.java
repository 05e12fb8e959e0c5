/*
 * One click handler serves the player controls: actionId selects the action, and host is cast to
 * the type that action needs, a VideoPlayer for ids 0 to 6 and an AppCompatActivity for any other
 * id. Id 1 toggles orientation and full screen through the player's FullscreenHandler, ids 2, 3
 * and 6 move between lessons, and ids 4 and 5 resume at the stored playlist index and hide the
 * cover. Id 4 also logs an analytics event when a cast session is connected.
 */
package com.solmerix.Solmerix.client.video.video_player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.course_details.view.FullscreenHandler;
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer;
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter;
import com.solmerix.Solmerix.client.video.common.presenter.VideoPlayerPresenter;
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput;
import com.solmerix.Solmerix.util.analytics.mixpanel.ChooseLessonForRemotePlayback;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillshareapi.api.models.Course;

public final class ControlsClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object host;

    public ControlsClickListener( Object host, int actionId ) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick( View view ) {
        switch ( actionId ) {
            // Passes the click to the presenter's onVideoLoaded.
            case 0:
                ( ( VideoPlayer ) host ).presenter.onVideoLoaded();
                break;
            case 1:
                VideoPlayer player = ( ( VideoPlayer ) host );

                FullscreenHandler handler = player.fullscreenHandler;
                // Leaving full screen requests sensor portrait and sets only isLandscapeLocked;
                // entering requests sensor landscape and sets only isPortraitLocked, so exactly
                // one lock flag is true after each click.
                if ( player.isFullscreen() ) {
                    handler.activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    );
                    handler.isPortraitLocked = false;
                    handler.isLandscapeLocked = true;
                    handler.videoPlayer.exitFullscreen();
                } else {
                    handler.activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    );
                    handler.isPortraitLocked = true;
                    handler.isLandscapeLocked = false;
                    handler.videoPlayer.enterFullscreen();
                }
                break;
            case 2:
                VideoPlayer.onNextLesson( ( VideoPlayer ) host );
                break;
            case 3:
                VideoPlayer.onPreviousLesson( ( VideoPlayer ) host );
                break;
            case 4:
                VideoPlayer castingPlayer = (VideoPlayer) host;
                VideoPlayerPresenter presenter = castingPlayer.presenter;
                VideoPlayerInput playerInput = presenter.playerInput;

                // With no player input the seek is skipped, but the cover container is still
                // hidden below.
                if ( playerInput != null ) {
                    presenter.seekToIndex( playerInput.index );
                }

                GlobalCastPlayer.Companion.getInstance();
                if ( GlobalCastPlayer.isCastConnected() ) {
                    GlobalCastPlayer castPlayer = GlobalCastPlayer.Companion.getInstance();

                    Course course = castPlayer.getCurrentCourse();
                    // The course id is sent as a string; with no current course nothing is
                    // tracked.
                    String courseId = course != null ? String.valueOf( course.id ) : null;

                    if ( courseId != null )
                        MixpanelTracker.track(
                                new ChooseLessonForRemotePlayback( courseId, "class details - video player" )
                        );
                }
                castingPlayer.viewBinder.getCoverContainer().setVisibility( View.GONE );
                break;
            case 5:
                VideoPlayer coverPlayer = (VideoPlayer) host;
                VideoPlayer.ViewBinder viewBinder = coverPlayer.viewBinder;
                // While casting is active this click does nothing and the cover stays up.
                if ( !coverPlayer.isCastActive() ) {
                    VideoPlayerPresenter coverPresenter = coverPlayer.presenter;
                    VideoPlayerInput coverPlayerInput = coverPresenter.playerInput;
                    if ( coverPlayerInput != null ) {
                        coverPresenter.seekToIndex( coverPlayerInput.index );
                    }
                    viewBinder.getCoverContainer().setVisibility( View.GONE );
                    ( viewBinder.coverLayout = viewBinder.getView( viewBinder.coverLayout, R.id.view_video_player_cover_layout ) )
                            .setVisibility( View.GONE );
                }
                break;
            case 6:
                VideoPlayerPresenter nextPresenter = ( ( VideoPlayer ) host ).presenter;
                // The active presenter is cast to BaseVideoPresenter, so whatever presenter is
                // active here must be of that type.
                if ( nextPresenter.getActivePresenter() != null ) {
                    ( (BaseVideoPresenter) nextPresenter.getActivePresenter() ).playNext();
                }
                break;
            default:
                // Any other id closes the host activity.
                Activity activity = (AppCompatActivity) host;
                activity.finish();
        }
    }
}
