/*
 * Gson wrapper that maps the JSON "streams" array to a list of VideoUrl entries.
 */
package com.solmerix.skillshareapi.api.services.video_metadata

import com.google.gson.annotations.SerializedName

data class VideoUrls(
  @SerializedName("streams") private val urls: List<VideoUrl>
) {
  fun getUrls(): List<VideoUrl> {
    return urls
  }
}
