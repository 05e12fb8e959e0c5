package com.solmerix.skillshareapi.api.models.discussion;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.Vote;

/**
 * A class discussion, with the current user's vote (like) on it once known.
 */
public class Discussion {

    @SerializedName("id")
    public int id;

    public Vote vote;

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
