package com.solmerix.Solmerix.core_library.event

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

/**
 * Posted on the event bus when a learning path is saved (its id as the data), so screens showing
 * it update.
 */
class SavedLearningPathEvent(override var data: String = "") : Seamstress.Event<String> {
    val learningPathId: String get() = data
}
