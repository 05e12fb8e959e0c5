/*
 * Gson target for the REST error body; a field absent from the JSON keeps its default.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import com.google.gson.annotations.SerializedName

/**
 * The REST API's error body: `{"errors":[{"code":186,"message":"..."}]}`.
 */
class ResponseErrors(
    @SerializedName("errors") @JvmField val errors: List<ResponseError> = listOf()
) {
    /**
     * One error entry: code 0 and message null when absent.
     */
    class ResponseError(
        @SerializedName("code") @JvmField val code: Int = 0,
        @SerializedName("message") @JvmField val message: String? = null
    )
}
