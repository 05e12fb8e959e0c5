/*
 * Holds vote data; Gson writes the voteable fields under snake_case keys and username under its
 * own name.
 */
package com.solmerix.skillshareapi.api.models.likes

import com.google.gson.annotations.SerializedName

data class CreateVoteRequest(
    val username: Int,
    @SerializedName(
        value = "voteable_id",
    ) val voteableId: Int,
    @SerializedName(
        value = "voteable_type",
    ) val voteableType: String,
)
