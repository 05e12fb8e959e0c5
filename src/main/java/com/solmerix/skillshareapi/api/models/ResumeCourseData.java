/*
 * Gson target for a resume-course response that pairs a course (JSON key class) with a video (key
 * session) and a list of actions. getCourse returns the course with that video wired in as its
 * next video.
 */
package com.solmerix.skillshareapi.api.models;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;
import java.util.Objects;

public class ResumeCourseData {
    @SerializedName("class")
    public Course course;

    @SerializedName("session")
    public VideoMetadata video;

    @SerializedName("actions")
    public List<Action<?>> actions;

    /**
     * Equality and hashing look at course and video only; actions take no part, though toString
     * prints them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResumeCourseData)) return false;
        ResumeCourseData that = (ResumeCourseData) o;
        if (!Objects.equals(course, that.course)) return false;
        return Objects.equals(video, that.video);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (course != null ? course.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResumeCourseData{" +
                "actions=" + actions +
                ", course=" + course +
                ", video=" + video +
                '}';
    }

    public Course getCourse() {
        // Changes the held course in place; a null course or video throws NullPointerException
        // here or on the next line.
        course.nextVideo = video;
        course.nextVideoId = course.nextVideo.id;

        return course;
    }
}
