/*
 * Drives a local player view through a lesson list. loadVideo resolves a video's link type on the
 * IO scheduler and hands the result to the view on the Android main thread. The playback callbacks
 * update the view's controls, report progress events to the VideoProgressTracker and write
 * per-class progress records through the video repository. The tracker given to the base presenter
 * is the same object kept in progressTracker, so lastReportedPosition changes made here are seen
 * by both. Each subscription is added to the inherited disposables, and the view can be null, so
 * most view calls are guarded.
 */
package com.solmerix.Solmerix.client.video.local.presenter;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter;
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker;
import com.solmerix.Solmerix.core_library.model.Video;
import com.solmerix.Solmerix.core_library.usecase.video.GetVideo;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.skillsharecore.logging.SSLogger;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import progress.ResetVideoProgress;
import progress.SetLastPlayedVideo;

import com.solmerix.skillshareapi.api.models.Course;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LocalVideoPresenter extends BaseVideoPresenter {

    /**
     * Supplies the IO scheduler for the video lookup and the progress-record writes below.
     */
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();

    public final BuildConfiguration buildConfiguration = Solmerix.buildConfiguration;
    public final GetVideo getVideo;
    public final VideoProgressTracker progressTracker;

    public LocalVideoPresenter() {
        // Uses the process-wide tracker returned by the companion getInstance.
        this( VideoProgressTracker.Companion.getInstance() );
    }

    // The same tracker instance is handed to the base presenter and kept here
    private LocalVideoPresenter( VideoProgressTracker tracker ) {
        super( new NetworkManager( Solmerix.getContext() ), tracker );
        this.getVideo = new GetVideo();
        SSLogger.Companion.getInstance();
        this.progressTracker = tracker;
    }

    @Override
    public final void loadVideo( Video video, Callback callback ) {
        // UI preparation runs only with an attached view; the lookup below runs either way, so a
        // callback still gets a result when no view is attached.
        if ( view != null ) {
            view.showLoading( true );

            // A video already in place is paused and released before the new one is loaded.
            if ( getCurrentVideo() != null ) {
                view.pause();
                view.release();
            }

            view.hideSubtitles();
        }

        long videoSku = video.id;
        Single<GetVideo.ResolvedVideo> getVideoDetailsSingle = getVideo.execute( videoSku );

        // The caller's Video is changed in place: linkType is set to the resolved value and that
        // same instance is emitted.
        Single<Video> mappedSingle = getVideoDetailsSingle.map( resolved -> {
            video.linkType = resolved;
            return video;
        } );

        // The lookup and the mapping run on the IO scheduler, while both handlers run on the main
        // thread, where the view may be touched.
        mappedSingle.subscribeOn(
                schedulerProvider.getIo()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(
                new CompactSingleObserver<Video>(
                        disposables,
                        loaded -> {
                            if ( view != null ) view.loadVideo( loaded );
                            // A null argument tells the callback the load succeeded; on failure
                            // the error itself is passed instead.
                            if ( callback != null ) callback.onResult( null );
                        },
                        error -> {
                            // Only the failure path hides the spinner here; the success path
                            // leaves it to the view.
                            if ( view != null ) view.showLoading( false );
                            if ( callback != null ) callback.onResult( error );
                        }
                )
        );
    }

    @Override
    public final float getPlaybackSpeed() {
        return view.getPlaybackSpeed();
    }

    @Override
    public final void onVideoSeeked( int position ) {
        super.onVideoSeeked( position );

        if ( view != null ) {
            // Stores the view's current progress as the tracker's baseline, which onVideoBuffered
            // later uses to compute an offset.
            progressTracker.lastReportedPosition = view.getProgress();
            view.setKeepScreenOn2( false );
            view.setMuted2( false );
        }
    }

    @Override
    public final void onVideoPaused( int position ) {
        Video video = getCurrentVideo();
        if ( video != null ) {
            // Reports the video's duration in the position slot, with the flag set to true as in
            // onPlaylistCompleted.
            VideoProgressTracker.VideoProgressEvent event = new VideoProgressTracker.VideoProgressEvent(
                    video.id,
                    video.classSku,
                    video.duration,
                    getPlaybackSpeed()
            );
            progressTracker.trackVideoProgress( event, true );
            // Resetting the stored position to 0 makes the next onVideoPlay treat any nonzero
            // progress as a change and write it.
            getCurrentVideo().currentPosition = 0;
            Maybe<Course> progressRecord = Solmerix.videoRepository.getProgressRecord( video.classSku );
            Completable completable;
            // ResetVideoProgress runs only when a progress record exists for the class; an empty
            // Maybe completes without running it.
            completable = progressRecord.flatMapCompletable( new ResetVideoProgress( position ) );

            // Both subscribe and observe stay on IO because nothing here touches the view.
            completable.subscribeOn( schedulerProvider.getIo() )
                    .observeOn( schedulerProvider.getIo() )
                    .subscribe(
                            new CompactCompletableObserver( disposables )
                    );

            // isLoading set here keeps onPlaylistCompleted from showing the controls while the
            // next video loads.
            if ( hasNextVideo() )
                isLoading = true;
        }

        // This check runs even with no current video; playNext is called only when the next index
        // is playable.
        if ( isPlayable( currentIndex + 1 ) ) {
            playNext();
        }
    }

    @Override
    public final void onDetached() {
        // When playback is active, onVideoLoaded re-applies play or pause to match the view's own
        // isPlaying state.
        if ( isPlaying() )
            onVideoLoaded();

        if ( view != null ) {
            view.setAutoplay( true );
            refreshControls();
            view.setKeepScreenOn2( true );
            view.showLoading( false );
        }
    }

    @Override
    public final void onVideoPlay() {
        Video video = getCurrentVideo();

        // A progress write needs player input, a video and a view, and happens only when the
        // view's progress differs from the stored position: for example, with 0 stored and the
        // view at 42, it stores 42 and writes once, and a repeat call at 42 writes nothing.
        if ( playerInput != null && video != null && view != null ) {
            int progress = view.getProgress();
            if ( video.currentPosition != progress ) {
                video.currentPosition = progress;
                // The player input records the current index alongside the saved position.
                playerInput.index = currentIndex;

                Maybe<Course> progressRecord = Solmerix.videoRepository.getProgressRecord(
                        video.classSku
                );
                Completable completable = progressRecord.flatMapCompletable( new SetLastPlayedVideo( this, progress ) );

                completable.subscribeOn(
                        schedulerProvider.getIo()
                ).observeOn(
                        schedulerProvider.getIo()
                ).subscribe(
                        new CompactCompletableObserver( disposables )
                );
            }
        }

        // This report goes out on every call with the flag false, using the position just stored
        // or, if nothing changed, the earlier one.
        Video currentVideo = getCurrentVideo();
        if ( currentVideo != null ) {
            VideoProgressTracker.VideoProgressEvent event = new VideoProgressTracker.VideoProgressEvent(
                    currentVideo.id,
                    currentVideo.classSku,
                    currentVideo.currentPosition,
                    getPlaybackSpeed()
            );

            progressTracker.trackVideoProgress( event, false );
        }

        if ( view != null )
            view.setPlaylistIndex( view.getProgress() );
    }

    @Override
    public final void onVideoPause() {
        if ( view != null )
            view.setPlaylistIndex( view.getProgress() );
    }

    @Override
    public final void onVideoProgress( int position ) {
        if ( view != null )
            view.seekTo( position );
    }

    @Override
    public final void onVideoLoaded() {
        if ( view != null ) {
            // A view that reports playing gets play again and setControlsVisible(true); otherwise
            // it is paused.
            if ( view.isPlaying() ) {
                view.play();
                view.setControlsVisible( true );
            } else {
                view.pause();
            }
        }
    }

    @Override
    public final void onPlaylistCompleted() {
        if ( view != null ) {
            Video video = getCurrentVideo();
            if ( video != null ) {
                VideoProgressTracker.VideoProgressEvent event = new VideoProgressTracker.VideoProgressEvent(
                        video.id,
                        video.classSku,
                        view.getProgress(),
                        getPlaybackSpeed()
                );
                progressTracker.trackVideoProgress( event, true );
            }

            // The controls reappear only when onVideoPaused has not flagged a next video as
            // loading.
            if ( !isLoading )
                view.setControlsVisible( true );

            view.setMuted2( false );
        }
    }

    @Override
    public final void onVideoBuffered( int index ) {
        if ( view != null ) {
            int progress = view.getProgress();
            // Shifts the baseline by the distance played since it was set: for example, with
            // baseline 10, progress 25 and index 40, the new value is 40 - (25 - 10) = 25.
            progressTracker.lastReportedPosition = index - ( progress - progressTracker.lastReportedPosition );
        }
        super.onVideoBuffered( index );
    }
}
