package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's data for one project ({@code _embedded} of a
 * {@code /users/{id}/data/projects} item): their vote, if any.
 */
public class ProjectMetadata {
    @SerializedName("vote")
    public Vote vote;
}
