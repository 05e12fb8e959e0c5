/*
 * Parses a list of per-project user data found under "_embedded" then "projects-user-data", each
 * entry shaped like ProjectUserDataResponse.
 */
package com.solmerix.skillshareapi.api.models.likes

import com.google.gson.annotations.SerializedName

data class ProjectsUserDataResponse(
    @SerializedName(
        value = "_embedded",
    ) val embedded: Embedded,
) {
    data class Embedded(
        @SerializedName(
            value = "projects-user-data",
        ) val userData: List<ProjectUserDataResponse>,
    )
}
