// Stand-in for the Cast framework's RemoteMediaClient (play-services-cast-framework, not served
// here): the media control of a cast session. Nothing reaches a receiver; instead it keeps what it
// is given so the app reads it back: the loaded MediaInfo, the player state (loading with
// autoplay plays, play/pause/stop change it), the stream position (the load or seek position, and
// while playing it advances with SystemClock.elapsedRealtime, up to the stream duration), volume
// and mute. Status callbacks run at each change, and when playing media reaches its stream duration
// (a main-looper post) the player goes idle with IDLE_REASON_FINISHED; progress listeners get the
// position and duration at each change (a test may also call notifyProgressForTest()). Every call's
// PendingResult is already complete with a success status.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {

    /** Progress of the current media, in milliseconds. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /** The answer of each media command. */
    public interface MediaChannelResult extends Result {
        @Nullable
        JSONObject getCustomData();
    }

    /** Status events; every method does nothing unless overridden. */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long basePositionMs;
    private long baseRealtimeMs;
    private double streamVolume = 1.0;
    private boolean streamMute;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The media played to its end: the player goes idle, finished. */
    private final Runnable finish = () -> {
        setPosition(getStreamDuration());
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_FINISHED;
        changed();
    };

    public RemoteMediaClient() {
    }

    // --- commands ---

    @NonNull
    public PendingResult<MediaChannelResult> load(@NonNull MediaInfo info) {
        return load(info, new MediaLoadOptions.Builder().build());
    }

    @NonNull
    public PendingResult<MediaChannelResult> load(@NonNull MediaInfo info, boolean autoplay, long playPosition) {
        return load(info, new MediaLoadOptions.Builder().setAutoplay(autoplay).setPlayPosition(playPosition).build());
    }

    @NonNull
    public PendingResult<MediaChannelResult> load(@NonNull MediaInfo info, @NonNull MediaLoadOptions options) {
        return doLoad(info, options.getAutoplay(), options.getPlayPosition());
    }

    @NonNull
    public PendingResult<MediaChannelResult> load(@NonNull MediaLoadRequestData request) {
        return doLoad(request.getMediaInfo(), !Boolean.FALSE.equals(request.getAutoplay()), request.getCurrentTime());
    }

    /**
     * The real client sends the load to the receiver, changes state only when a status comes back,
     * and throws IllegalStateException when called off the main thread; this stub sets the media,
     * position and player state at once, on any thread, before returning.
     */
    private PendingResult<MediaChannelResult> doLoad(MediaInfo info, boolean autoplay, long positionMs) {
        mediaInfo = info;
        idleReason = MediaStatus.IDLE_REASON_NONE;
        setPosition(Math.max(0, positionMs));
        playerState = info == null ? MediaStatus.PLAYER_STATE_IDLE
                : autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onMetadataUpdated();
        }
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> play() {
        return play(null);
    }

    @NonNull
    public PendingResult<MediaChannelResult> play(@Nullable JSONObject customData) {
        if (mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_PLAYING) {
            setPosition(getApproximateStreamPosition());
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
            idleReason = MediaStatus.IDLE_REASON_NONE;
        }
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> pause() {
        return pause(null);
    }

    @NonNull
    public PendingResult<MediaChannelResult> pause(@Nullable JSONObject customData) {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            setPosition(getApproximateStreamPosition());
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
        }
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> stop() {
        return stop(null);
    }

    @NonNull
    public PendingResult<MediaChannelResult> stop(@Nullable JSONObject customData) {
        if (mediaInfo != null) {
            setPosition(getApproximateStreamPosition());
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            idleReason = MediaStatus.IDLE_REASON_CANCELED;
        }
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> togglePlayback() {
        return isPlaying() || isBuffering() ? pause() : play();
    }

    @NonNull
    public PendingResult<MediaChannelResult> seek(long positionMs) {
        return seek(new MediaSeekOptions.Builder().setPosition(positionMs).build());
    }

    @NonNull
    public PendingResult<MediaChannelResult> seek(@NonNull MediaSeekOptions options) {
        if (mediaInfo != null) {
            setPosition(clamp(Math.max(0, options.getPosition())));
            if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PLAY) {
                playerState = MediaStatus.PLAYER_STATE_PLAYING;
            } else if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PAUSE) {
                playerState = MediaStatus.PLAYER_STATE_PAUSED;
            }
        }
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> setStreamVolume(double volume) {
        // The real call throws IllegalArgumentException for a volume outside 0.0 to 1.0; this stub
        // clamps the value into that range instead.
        streamVolume = Math.max(0.0, Math.min(1.0, volume));
        return changed();
    }

    @NonNull
    public PendingResult<MediaChannelResult> setStreamMute(boolean mute) {
        streamMute = mute;
        return changed();
    }

    // --- state read back ---

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Nullable
    public MediaStatus getMediaStatus() {
        if (mediaInfo == null) {
            return null;
        }
        return new MediaStatus(mediaInfo, playerState, idleReason, getApproximateStreamPosition(), streamVolume, streamMute);
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean hasMediaSession() {
        return mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean isLoadingNextItem() {
        return playerState == MediaStatus.PLAYER_STATE_LOADING;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : Math.max(0, mediaInfo.getStreamDuration());
    }

    /** The position now: the last known one, advanced by the time spent playing since. */
    public long getApproximateStreamPosition() {
        if (mediaInfo == null) {
            return 0;
        }
        long position = basePositionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - baseRealtimeMs;
        }
        return clamp(position);
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isStreamMute() {
        return streamMute;
    }

    // --- listeners ---

    public void registerCallback(@NonNull Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(@NonNull Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(@NonNull ProgressListener listener, long updateIntervalMs) {
        if (progressListeners.containsKey(listener)) {
            return false;
        }
        // The interval is kept but never read. The real client calls progress listeners on a timer
        // at about this interval; this stub calls them only at a change or from
        // notifyProgressForTest.
        progressListeners.put(listener, updateIntervalMs);
        return true;
    }

    public void removeProgressListener(@NonNull ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** Test hook: tells every progress listener the current position and duration now. */
    public void notifyProgressForTest() {
        notifyProgress();
    }

    // --- internals ---

    private void setPosition(long positionMs) {
        basePositionMs = positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private long clamp(long positionMs) {
        long duration = mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
        return duration > 0 ? Math.min(positionMs, duration) : positionMs;
    }

    private void notifyProgress() {
        long position = getApproximateStreamPosition();
        long duration = getStreamDuration();
        for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
            listener.onProgressUpdated(position, duration);
        }
    }

    private PendingResult<MediaChannelResult> changed() {
        handler.removeCallbacks(finish);
        if (isPlaying() && getStreamDuration() > 0) {
            handler.postDelayed(finish, getStreamDuration() - getApproximateStreamPosition());
        }
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
        notifyProgress();
        return new DoneResult(new SuccessResult());
    }

    private static final class SuccessResult implements MediaChannelResult {
        @NonNull
        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        @Nullable
        @Override
        public JSONObject getCustomData() {
            return null;
        }
    }

    /** A PendingResult that is already complete: callbacks get the result at once. */
    private static final class DoneResult extends PendingResult<MediaChannelResult> {
        private final MediaChannelResult result;
        private boolean canceled;

        DoneResult(MediaChannelResult result) {
            this.result = result;
        }

        @NonNull
        @Override
        public MediaChannelResult await() {
            // The real PendingResult.await throws IllegalStateException when called on the main
            // thread; this one returns the result at once on any thread.
            return result;
        }

        @NonNull
        @Override
        public MediaChannelResult await(long time, @NonNull TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super MediaChannelResult> callback) {
            if (!canceled) {
                // The real PendingResult posts the result to the callback through a handler; here
                // the callback runs inline, before setResultCallback returns.
                callback.onResult(result);
            }
        }

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super MediaChannelResult> callback, long time,
                                      @NonNull TimeUnit unit) {
            setResultCallback(callback);
        }

        @Override
        public void addStatusListener(@NonNull StatusListener listener) {
            listener.onComplete(result.getStatus());
        }
    }
}
