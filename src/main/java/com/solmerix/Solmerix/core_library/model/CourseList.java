package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;

/**
 * A list of classes (a "CustomList" row item): its cover images, size and actions.
 */
public class CourseList {

    @SerializedName("image_urls")
    public List<String> imageUrls;

    @SerializedName("num_classes")
    public int numClasses;

    @SerializedName("actions")
    public List<Action> actions;
}
