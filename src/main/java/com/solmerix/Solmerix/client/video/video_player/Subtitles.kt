/*
 * A class with no members besides an empty companion object.
 */
package com.solmerix.Solmerix.client.video.video_player

class Subtitles {
    companion object
}
