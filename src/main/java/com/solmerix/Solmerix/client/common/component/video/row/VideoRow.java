/*
 * Displays one lesson row: its title, number, duration and thumbnail, plus lock, completion,
 * playback and download indicators. The constructor inflates the row layout into itself and caches
 * every child view once. The VideoRowView setters then only toggle visibility, text, images and
 * animations on those cached views. getDownloadManagerStatus turns a download status string into a
 * DownloadState, which the caller can pass to setDownloadState to update the icons and status
 * text.
 */
package com.solmerix.Solmerix.client.common.component.video.row;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;

public class VideoRow extends RelativeLayout implements VideoRowView {

    /**
     * PLAYING and QUEUED share the highlighted look, and only PLAYING also shows the playing icon.
     */
    public enum PlaybackState {
        PLAYING, QUEUED, NOT_PLAYING
    }

    private ViewGroup lessonRowLayout;
    private CustomTextView titleView;
    private CustomTextView numberView;
    private CustomTextView durationView;
    private ImageView downloadProgressIcon;
    private ImageView downloadedIcon;
    private ImageView thumbnailView;
    private CustomTextView downloadStatusView;
    private ImageView completedCheckmark;
    private ImageView playingIconLayout;
    private View playingIndicator;
    private ImageView lockOverlay;

    public VideoRow(Context context) {
        this(context, null);
    }

    public VideoRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children. They must run after this line or they would return null.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_lesson_row, this, true);

        // Makes the whole row respond to clicks and take focus, not only its children.
        setClickable(true);
        setFocusable(true);
        lessonRowLayout = (ViewGroup) findViewById(R.id.lesson_row_layout);

        titleView = (CustomTextView) findViewById(R.id.lesson_row_lesson_title_text_view);
        numberView = (CustomTextView) findViewById(R.id.lesson_row_lesson_number_text_view);
        durationView = (CustomTextView) findViewById(R.id.lesson_row_lesson_duration_text_view);

        downloadProgressIcon = (ImageView) findViewById(R.id.lesson_row_download_progress_image_view);
        downloadedIcon = (ImageView) findViewById(R.id.lesson_row_downloaded_image_view);
        thumbnailView = (ImageView) findViewById(R.id.lesson_row_thumbnail_image_view);
        downloadStatusView = (CustomTextView) findViewById(R.id.lesson_row_download_status_text_view);
        completedCheckmark = (ImageView) findViewById(R.id.lesson_row_lesson_completed_checkmark_image_view);
        playingIconLayout = (ImageView) findViewById(R.id.lesson_row_currently_playing_icon_layout);
        playingIndicator = findViewById(R.id.lesson_row_currently_playing_indicator_bar);
        lockOverlay = (ImageView) findViewById(R.id.lesson_row_thumbnail_lock_overlay);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLessonNumber(String lessonNumber) {
        numberView.setText(lessonNumber);
    }

    @Override
    public void setDuration(String duration) {
        durationView.setText(duration);
    }

    @Override
    public ImageView getThumbnailImageView() {
        return thumbnailView;
    }

    @Override
    public void setLocked(boolean locked) {
        lockOverlay.setVisibility(locked ? VISIBLE : GONE);
    }

    @Override
    public void setCompleted(boolean completed) {
        // The checkmark and the lesson number take turns in the same spot. A completed lesson
        // shows the checkmark and hides the number, and the reverse otherwise.
        completedCheckmark.setVisibility(completed ? VISIBLE : GONE);
        numberView.setVisibility(! completed ? VISIBLE : GONE);
    }

    @Override
    public void setPlaybackState(PlaybackState state) {
        // A null state throws NullPointerException here, because Java switches on an enum by
        // calling ordinal.
        switch (state) {
            case PLAYING :
                playingIconLayout.setVisibility(VISIBLE);
                lessonRowLayout.setBackgroundResource(R.color.off_white);
                playingIndicator.setVisibility(VISIBLE);
                break;
            case QUEUED:
                playingIconLayout.setVisibility(GONE);
                lessonRowLayout.setBackgroundResource(R.color.off_white);
                playingIndicator.setVisibility(VISIBLE);
                break;
            case NOT_PLAYING :
                playingIconLayout.setVisibility(GONE);
                lessonRowLayout.setBackgroundResource(R.drawable.white_to_silver);
                // INVISIBLE, unlike GONE, keeps the indicator's space, so the row layout does not
                // shift when playback stops.
                playingIndicator.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    public DownloadService.DownloadState getDownloadManagerStatus(String progressStatus) {
        // Matching is exact and case-sensitive, and it calls equals on the argument, so null
        // throws NullPointerException. For example, "Downloading" gives DOWNLOADING, "downloading"
        // falls through to NOT_DOWNLOADING, and an empty string means DOWNLOAD_COMPLETE.
        if (progressStatus.equals("Download failed")) return DownloadService.DownloadState.FAILED;
        if (progressStatus.equals("")) return DownloadService.DownloadState.DOWNLOAD_COMPLETE;
        if (progressStatus.equals("Download paused")) return DownloadService.DownloadState.PAUSED;
        if (progressStatus.equals("Downloading"))
            return DownloadService.DownloadState.DOWNLOADING;
        if (progressStatus.equals("Waiting to download"))
            return DownloadService.DownloadState.WAITING;
        if (progressStatus.equals("Waiting for wifi"))
            return DownloadService.DownloadState.WAITING_FOR_WIFI;

        // Any text not matched above counts as not downloading.
        return DownloadService.DownloadState.NOT_DOWNLOADING;
    }

    @Override
    public void setDownloadState(DownloadService.DownloadState downloadState) {

        // Each case sets only the views it names. For example, FAILED leaves both icons as the
        // previous state left them.
        switch (downloadState) {

            case NOT_DOWNLOADING:
                downloadedIcon.setVisibility(View.INVISIBLE);
                downloadProgressIcon.setVisibility(View.INVISIBLE);
                downloadStatusView.setVisibility(View.INVISIBLE);
                break;

            case DOWNLOADING:
                downloadedIcon.setVisibility(View.INVISIBLE);

                downloadProgressIcon.setVisibility(View.VISIBLE);
                downloadProgressIcon.setImageResource(R.drawable.icon_downloading_class);
                downloadProgressIcon.clearColorFilter();
                // DOWNLOADING always starts a fresh looping animation, even if one is already
                // running on the icon.
                downloadProgressIcon.startAnimation(getDownloadingIconProgressIconAnimation());
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(R.string.lesson_row_downloading_status_message);
                break;

            case WAITING:
                // The icon is reset and its animation restarted only when no animation is attached
                // or the attached one has ended. This keeps a running loop from jumping back to
                // its start when the state is sent again.
                if (viewsAnimationHasEnded(downloadProgressIcon)) {
                    downloadedIcon.setVisibility(View.INVISIBLE);
                    downloadProgressIcon.setVisibility(View.VISIBLE);
                    downloadProgressIcon.setImageResource(R.drawable.icon_downloading_class);
                    downloadProgressIcon.clearColorFilter();
                    downloadProgressIcon.startAnimation(getDownloadingIconProgressIconAnimation());
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(R.string.lesson_row_waiting_to_download_status_message);
                break;

            case WAITING_FOR_WIFI:
                if (viewsAnimationHasEnded(downloadProgressIcon)) {
                    downloadedIcon.setVisibility(View.INVISIBLE);
                    downloadProgressIcon.setVisibility(View.VISIBLE);
                    downloadProgressIcon.setImageResource(R.drawable.icon_downloading_class);
                    downloadProgressIcon.clearColorFilter();
                    downloadProgressIcon.startAnimation(getDownloadingIconProgressIconAnimation());
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(R.string.lesson_row_waiting_for_wifi_status_message);
                break;

            case PAUSED:
                // The pause icon turns grey through a colour filter. This is why the downloading
                // cases call clearColorFilter when they switch back.
                downloadProgressIcon.setImageResource(R.drawable.icon_pause_download);
                downloadProgressIcon.setColorFilter(Color.GRAY);

                // The animation is cancelled only if it exists and has not ended. The progress
                // icon's visibility is left as it was.
                if (downloadProgressIcon.getAnimation() != null) {
                    if (! downloadProgressIcon.getAnimation().hasEnded()) {
                        downloadProgressIcon.getAnimation().cancel();
                    }
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(R.string.lesson_row_download_paused_status_message);
                break;

            case DOWNLOAD_COMPLETE:
                // clearAnimation detaches the animation before the icon is hidden, so
                // viewsAnimationHasEnded sees no animation when a later waiting state arrives.
                downloadProgressIcon.clearAnimation();
                downloadProgressIcon.setVisibility(View.INVISIBLE);
                downloadedIcon.setVisibility(View.VISIBLE);
                downloadStatusView.setVisibility(View.INVISIBLE);
                break;

            case FAILED:
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(R.string.lesson_row_download_failed_status_message);
                break;
        }
    }

    protected boolean viewsAnimationHasEnded(View view) {
        // Returns true when no animation is attached or the attached one has finished. The waiting
        // states use this to decide whether to restart the icon.
        return view.getAnimation() == null || view.getAnimation().hasEnded();
    }

    private Animation getDownloadingIconProgressIconAnimation() {

        // Loads a new Animation instance on each call. Its interpolator is then replaced with
        // fast-out-linear-in, overriding whatever the resource defines.
        Animation infinityLoop = AnimationUtils.loadAnimation(getContext(), R.anim.infinity_loop);
        FastOutLinearInInterpolator interpolater = new FastOutLinearInInterpolator();
        infinityLoop.setInterpolator(interpolater);
        return infinityLoop;
    }

    @Override
    public CharSequence getTitle() {
        // Returns an empty string instead of failing if the title view was not found in the
        // layout.
        return (titleView != null) ? titleView.getText() : "";
    }
}
