package com.solmerix.Solmerix.core_library.event.video

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

/** Posted on the seamstress when a lesson starts playing; [index] is the lesson's position in its class. */
class VideoPlayedEvent : Seamstress.Event<Int> {
    override var data: Int = 0

    var index: Int
        get() = data
        set(value) { data = value }
}
