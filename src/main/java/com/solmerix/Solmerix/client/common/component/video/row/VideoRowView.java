/*
 * Defines the operations a lesson row offers to its callers: setting its texts, lock, completion,
 * playback and download indicators, exposing the thumbnail ImageView, and turning a status string
 * into a DownloadState. VideoRow implements it.
 */
package com.solmerix.Solmerix.client.common.component.video.row;

import android.widget.ImageView;

import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;

public interface VideoRowView {

    void setTitle(String title);

    void setLessonNumber(String lessonNumber);

    void setDuration(String duration);

    ImageView getThumbnailImageView();

    void setLocked(boolean locked);

    void setPlaybackState(VideoRow.PlaybackState playing);

    void setCompleted(boolean complete);

    void setDownloadState(DownloadService.DownloadState downloadState);

    /**
     * Converts a text status into a DownloadState, which can then be passed to setDownloadState.
     */
    DownloadService.DownloadState getDownloadManagerStatus(String progressStatus);

    CharSequence getTitle();

}
