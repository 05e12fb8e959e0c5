/*
 * Parses one project's user data from an "_embedded" object; vote stays null when the JSON has no
 * vote.
 */
package com.solmerix.skillshareapi.api.models.likes

import com.google.gson.annotations.SerializedName
import com.solmerix.Solmerix.core_library.model.Vote

data class ProjectUserDataResponse(
    @SerializedName(
        value = "_embedded",
    ) val embedded: Embedded,
) {
    data class Embedded(
        val vote: Vote?,
    )
}
