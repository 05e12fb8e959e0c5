package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A student's review of a class: recommended (1) or not, with a testimonial and its author.
 */
public class Review {
    @SerializedName("id")
    public int id;

    @SerializedName("recommended")
    public int recommended;

    @SerializedName("testimonial")
    public String testimonial;

    public Author author;

    public Review() {
    }

    /**
     * Reads a review as the legacy API sends it, the reviewer under "_embedded".
     */
    public Review(JSONObject json) throws JSONException {
        id = json.getInt("id");
        recommended = json.getInt("recommended");
        testimonial = json.getString("testimonial");
        author = new Author(json.getJSONObject("_embedded").getJSONObject("reviewer"));
    }

    public boolean isRecommended() {
        return recommended == 1;
    }
}
