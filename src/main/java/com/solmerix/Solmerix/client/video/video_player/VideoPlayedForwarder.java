/*
 * Handles the player's played event: it clears isPaused, passes the index to the presenter's
 * onVideoSeeked, relays the event to playedListeners and, as a VideoPlaying event, to
 * eventListeners, then refreshes the toolbar. Each toolbar step checks the toolbar for null first.
 */
package com.solmerix.Solmerix.client.video.video_player;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoPlayedForwarder implements VideoPlayerEventEmitter.OnVideoPlayedEventListener {

    public final VideoPlayer player;

    public VideoPlayedForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoPlayed( int index ) {
        VideoPlayer.ViewBinder viewBinder = player.viewBinder;

        player.isPaused = false;
        player.presenter.onVideoSeeked( index );

        for ( VideoPlayerEventEmitter.OnVideoPlayedEventListener listener : player.playedListeners )
            listener.onVideoPlayed( index );

        for ( Function1<CoursePlayerEvent, Unit> listener : player.eventListeners )
            listener.invoke( new CoursePlayerEvent.VideoPlaying( index ) );

        // The title is shown again only when the toolbar already holds a non-empty one.
        if ( viewBinder.getToolbar() != null && !TextUtils.isEmpty( viewBinder.getToolbar().getTitle() ) )
            player.showTitle( true );

        // The next-lesson control is re-shown only if its container is already visible; the
        // findViewById result is not null-checked, so that container must exist inside the
        // toolbar.
        if ( viewBinder.getToolbar() != null &&
                viewBinder.getToolbar()
                        .findViewById(
                                R.id.view_video_player_toolbar_next_lesson_container
                        )
                        .getVisibility() == View.VISIBLE ) {
            player.showNextLesson( true );
        }

        // The toolbar background is set to transparent on every play.
        if ( viewBinder.getToolbar() != null )
            viewBinder.getToolbar().setBackgroundColor( Color.TRANSPARENT );
    }
}
