/*
 * Holds the list Gson maps from a JSON "errors" field, empty by default.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import com.google.gson.annotations.SerializedName

class ResponseErrorsParser @JvmOverloads constructor(
    @SerializedName("errors")
    @JvmField
    var errors: List<ResponseErrors.ResponseError> = listOf()
)
