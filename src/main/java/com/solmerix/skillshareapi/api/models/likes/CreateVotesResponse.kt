/*
 * Parses a reply whose vote list sits inside an "_embedded" object, so callers read embedded.votes
 * for the Vote entries.
 */
package com.solmerix.skillshareapi.api.models.likes

import com.google.gson.annotations.SerializedName
import com.solmerix.Solmerix.core_library.model.Vote

data class CreateVotesResponse(
    @SerializedName(
        value = "_embedded",
    ) val embedded: Embedded,
) {
    data class Embedded(
        @SerializedName(
            value = "votes",
        ) val votes: List<Vote>,
    )
}
