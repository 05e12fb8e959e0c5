package com.solmerix.Solmerix.core_library.model;

import com.solmerix.skillshareapi.api.models.VideoMetadata;

/** A lesson video as the players hold it: which lesson, of which class, and where playback stands (seconds). */
public class Video {
    public int id;
    public int classSku;
    public int position;
    public String title;
    public int currentPosition;
    public int duration;
    /** The lesson's video (its hashed id); a lesson without one is not played next. */
    public String url;
    /** Where the video plays from, once GetVideo found it. */
    public com.solmerix.Solmerix.core_library.usecase.video.GetVideo.ResolvedVideo linkType;

    public Video() {
    }

    public Video(VideoMetadata metadata) {
        this.id = metadata.id;
        this.classSku = metadata.parentCourseSku;
        this.position = metadata.index;
        this.title = metadata.title;
        this.currentPosition = metadata.lastPlayedTime;
        this.duration = metadata.videoDurationSeconds;
        this.url = metadata.videoHashedID;
    }
}
