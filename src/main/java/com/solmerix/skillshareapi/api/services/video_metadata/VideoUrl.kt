/*
 * One stream entry as Gson reads it from JSON, holding a "type" label and its "url".
 */
package com.solmerix.skillshareapi.api.services.video_metadata

import com.google.gson.annotations.SerializedName

data class VideoUrl(
  @SerializedName("type") private val type: String,
  @SerializedName("url") private val url: String
) {
  fun getType(): String {
    return type
  }

  fun getUrl(): String {
    return url
  }
}
