/*
 * Turns a touch-down on the video surface into a controls toggle on the presenter's active view.
 * It returns true only for ACTION_DOWN, which claims the gesture; every other action returns
 * false.
 */
package com.solmerix.Solmerix.client.video.video_player;

import android.view.MotionEvent;
import android.view.View;

import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer;
import com.solmerix.Solmerix.client.video.common.presenter.VideoPlayerPresenter;

public final class VideoTouchListener implements View.OnTouchListener {

    public final VideoPlayer player;

    public VideoTouchListener( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            VideoPlayerPresenter presenter = player.presenter;

            // Controls react only while the active view holds a video (its isFullScreen).
            if ( presenter.getActiveView() != null &&
                    presenter.getActiveView().isFullScreen() ) {

                // The view's own isPlaying result is passed to its setMuted.
                presenter.getActiveView()
                        .setMuted( presenter.getActiveView().isPlaying() );

                // When the view's isLoading is false, setControlsVisible gets true unless a cast
                // session is connected; otherwise refreshPresenter runs, again only when no cast
                // session is connected.
                if ( !presenter.getActiveView().isLoading() ) {

                    presenter.setControlsVisible( !GlobalCastPlayer.isCastConnected() );
                } else {

                    if ( !GlobalCastPlayer.isCastConnected() )
                        presenter.refreshPresenter();
                }
            }

            // performClick runs any click listener on the touched view, because the touch is
            // consumed here.
            v.performClick();
            return true;
        }

        return false;
    }
}
