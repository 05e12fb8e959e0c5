package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Defines the data model for a class project (the older api version's form); the author comes in
 * {@code _embedded}, the signed-in user's data for it (ProjectMetadata) is set afterwards.
 */
public class Project {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_full")
    public String coverFull;
    @SerializedName("likes")
    public int likes;
    @SerializedName("_embedded")
    public Embedded embedded = new Embedded();

    public ProjectMetadata projectMetadata;

    public static Project createFromJson(JSONObject jsonObject) {
        return JsonUtil.createModelFromJson(jsonObject, Project.class);
    }

    public Author getAuthor() {
        return embedded == null ? null : embedded.author;
    }

    public void setProjectMetadata(ProjectMetadata projectMetadata) {
        this.projectMetadata = projectMetadata;
    }

    public static class Embedded {
        @SerializedName("author")
        public Author author;
    }
}
