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

    public Video() {
    }

    public Video(VideoMetadata metadata) {
        this.id = metadata.id;
        this.classSku = metadata.parentCourseSku;
        this.position = metadata.index;
        this.title = metadata.title;
        this.currentPosition = metadata.lastPlayedTime;
        this.duration = metadata.videoDurationSeconds;
    }
}
