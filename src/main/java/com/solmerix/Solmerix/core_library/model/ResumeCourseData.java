package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;

/**
 * A "Continue Watching" item: the class, the lesson to resume and the item's actions.
 */
public class ResumeCourseData {

    @SerializedName("class")
    public Course course;

    @SerializedName("session")
    public VideoMetadata video;

    @SerializedName("actions")
    public List<Action<?>> actions;

    public Course getCourse() {
        return course;
    }
}
