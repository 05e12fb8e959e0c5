package com.solmerix.skillshareapi.api.models.project;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.user.User;

/**
 * A student's class project as the REST api sends it ({@code /projects/{id}}, the project lists).
 * The author and the class it was made for come in {@code _embedded}.
 */
public class Project {
    @SerializedName("id")
    public int id;
    @SerializedName("gid")
    public String gid;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_full")
    public String coverFull;
    @SerializedName("cover_thumbnail")
    public String coverThumb;
    @SerializedName("likes")
    public int likes;
    @SerializedName("views")
    public int views;
    /** The project's body as HTML paragraphs ({@code <p>text</p>}, {@code <p><img src=".."></p>}). */
    @SerializedName("workspace")
    public String workspace;
    @SerializedName("_embedded")
    public Embedded embedded = new Embedded();

    public User getAuthor() {
        return embedded == null ? null : embedded.user;
    }

    public Course getParentCourse() {
        return embedded == null ? null : embedded.parentCourse;
    }

    public static class Embedded {
        @SerializedName("author")
        public User user;
        @SerializedName("parent_class")
        public Course parentCourse;
    }
}
