/*
 * Shared base for video player views. It keeps one listener list per player event, shows and hides
 * the control overlay and toolbar through the ViewBinder, and switches the window between normal
 * and immersive full screen when the activity has requested landscape. setControlsVisible and
 * release work as a pair: the first shows the overlay and can schedule a HideVideoControlsRunnable
 * on the static uiHandler, and that runnable calls release to fade the overlay out again. The
 * context is held weakly and cast to Activity in both methods, so it has to be a live Activity
 * whenever either method runs.
 */
package com.solmerix.Solmerix.client.video.video_player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView;
import com.solmerix.Solmerix.util.animation.FadeView;
import com.solmerix.skillsharecore.logging.SSLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseVideoPlayer implements VideoPlayerView, VideoPlayerEventEmitter {

    /**
     * One static Handler is shared by every instance; new Handler() binds to the looper of the
     * thread that initialises the class.
     */
    public static final Handler uiHandler = new Handler();

    /**
     * A weak reference does not keep the activity reachable, and get() returns null once the
     * activity is collected.
     */
    public final WeakReference<Context> contextRef;
    /**
     * These lists are filled by the dispatch methods below and iterated in insertion order;
     * duplicates are kept.
     */
    public final ArrayList<OnVideoSetEventListener> setListeners = new ArrayList<>();
    public final ArrayList<OnVideoPlayedEventListener> playedListeners = new ArrayList<>();
    public final ArrayList<OnVideoProgressEventListener> progressListeners = new ArrayList<>();
    public final ArrayList<OnVideoPausedEventListener> pausedListeners = new ArrayList<>();
    public final ArrayList<OnVideoCompletedEventListener> statusListeners = new ArrayList<>();
    public final ArrayList<OnVideoSeekedEventListener> seekedListeners = new ArrayList<>();
    public final ArrayList<OnVideoBufferedUpdateEventListener> bufferedListeners = new ArrayList<>();
    public final ArrayList<OnVideoLoadedEventListener> completedListeners = new ArrayList<>();
    public final VideoPlayer.ViewBinder viewBinder;
    public final HideVideoControlsRunnable hideControlsRunnable = new HideVideoControlsRunnable();

    public BaseVideoPlayer(Context context, VideoPlayer.ViewBinder viewBinder) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        SSLogger.Companion.getInstance();

        this.viewBinder = viewBinder;

        contextRef = new WeakReference<>( context );
    }

    /**
     * Each dispatch method only appends to one list, paired as coded: dispatchLoaded fills
     * progressListeners, dispatchProgress fills statusListeners and dispatchPlaylist fills
     * completedListeners.
     */
    @Override
    public final void dispatchSet( VideoSetForwarder listener ) {
        setListeners.add( listener );
    }

    @Override
    public final void dispatchPlayed( VideoPlayedForwarder listener ) {
        playedListeners.add( listener );
    }

    @Override
    public final void dispatchLoaded( VideoProgressForwarder listener ) {
        progressListeners.add( listener );
    }

    @Override
    public final void dispatchPaused( VideoPausedForwarder listener ) {
        pausedListeners.add( listener );
    }

    @Override
    public final void dispatchProgress( OnVideoCompletedEventListener listener ) {
        statusListeners.add( listener );
    }

    @Override
    public final void dispatchSeeked( VideoSeekedForwarder listener ) {
        seekedListeners.add( listener );
    }

    @Override
    public final void dispatchBuffered( VideoBufferedForwarder listener ) {
        bufferedListeners.add( listener );
    }

    @Override
    public final void dispatchPlaylist( OnVideoLoadedEventListener listener ) {
        completedListeners.add( listener );
    }

    @Override
    public final void setControlsVisible( boolean add ) {
        // Clears only this instance's pending hide on the shared handler, leaving hide runnables
        // queued by other instances in place.
        uiHandler.removeCallbacks( hideControlsRunnable );
        // Alpha is reset to 1 as well as visibility, so a view left transparent by a fade-out
        // becomes visible again.
        viewBinder.getControls().setVisibility( View.VISIBLE );
        viewBinder.getControls().setAlpha( 1f );
        viewBinder.getToolbar().setVisibility( View.VISIBLE );
        viewBinder.getToolbar().setAlpha( 1f );
        Context context = contextRef.get();

        // In landscape the system bars are shown again, undoing the immersive flags that release
        // sets.
        if ( ( (Activity) context ).getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {

            View decorView = viewBinder.videoPlayer.getRootView();

            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
        }

        // Hide the controls again after a short delay
        if ( add )
            uiHandler.postDelayed( hideControlsRunnable, 3000 );
    }

    @Override
    public final boolean isLoading() {
        // Returns true whenever the controls overlay is visible; no buffering state is consulted.
        return viewBinder.getControls().getVisibility() == View.VISIBLE;
    }

    @Override
    public final void setSubtitlesEnabled( boolean enabled ) {
        viewBinder.getControls().setSubtitlesEnabled( enabled );
    }

    /**
     * Looks up the cover layout through getView, caches it in the binder, then shows or hides it
     * together with the cover container.
     */
    @Override
    public final void setAutoplay( boolean add ) {
        ( viewBinder.coverLayout = viewBinder.getView( viewBinder.coverLayout, R.id.view_video_player_cover_layout ) )
                .setVisibility( add ? View.VISIBLE : View.GONE );
        viewBinder.getCoverContainer().setVisibility( add ? View.VISIBLE : View.GONE );
    }

    @Override
    public final void seekTo( int percentage ) {
        // The value goes to the controls as a buffer percentage; playback position is not changed.
        viewBinder.getControls().setVideoBufferPercentage( percentage );
    }

    @Override
    public final void setPlaylistIndex( int index ) {
        // The index argument is displayed as seconds elapsed on the controls.
        viewBinder.getControls().setSecondsElapsed( index );
    }

    @Override
    public final void setMuted( boolean playing ) {
        viewBinder.getControls().setPlaying( playing );
    }

    @Override
    public final void setKeepScreenOn2( boolean visible ) {
        // false fades the toolbar out; true first cancels any animation running on the toolbar,
        // then shows it fully opaque.
        if ( !visible )
            FadeView.fadeOut( viewBinder.getToolbar() );
        else {
            viewBinder.getToolbar().animate().cancel();
            viewBinder.getToolbar().setAlpha( 1f );
            viewBinder.getToolbar().setVisibility( View.VISIBLE );
        }
    }

    @Override
    public final void release() {
        // Removing the pending hide first stops the delayed runnable from calling release again
        // later.
        uiHandler.removeCallbacks( hideControlsRunnable );
        FadeView.fadeOut( viewBinder.getControls() );
        FadeView.fadeOut( viewBinder.getToolbar() );
        Context context = contextRef.get();

        if ( ( (Activity) context ).getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {

            Activity activity = (Activity) contextRef.get();
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            // In landscape, hiding the controls also adds the full-screen window flag and sets
            // sticky immersive flags that hide the navigation bar.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            window.setAttributes( attributes );
            viewBinder.videoPlayer
                    .getRootView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
        }
    }

    @Override
    public final void setBufferPercentage( int duration ) {
        viewBinder.getControls().setDuration( duration );
    }

    /**
     * Looks up and caches the progress wheel on first use, then toggles it.
     */
    @Override
    public final void showLoading( boolean loading ) {
        ( viewBinder.progressWheel = viewBinder.getView( viewBinder.progressWheel, R.id.view_video_player_progress_wheel ) )
                .setVisibility( loading ? View.VISIBLE : View.GONE );
    }

    public final void notifyPlayed( int index ) {
        // Listeners are called synchronously on the calling thread, in registration order.
        for ( OnVideoPlayedEventListener l : playedListeners )
            l.onVideoPlayed( index );
    }

    public final void notifyPaused( int index ) {
        for ( OnVideoPausedEventListener l : pausedListeners )
            l.onVideoPaused( index );
    }

    /**
     * Posted by setControlsVisible(true) and run 3000 ms later on uiHandler's looper.
     */
    public class HideVideoControlsRunnable implements Runnable {
        @Override
        public final void run() {
            release();
        }
    }
}
