/*
 * Wraps a video resolution as a single integer value.
 */
package com.solmerix.Solmerix.client.video.video_player

class VideoQuality(val resolution: Int) {
  companion object
}
