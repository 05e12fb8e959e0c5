package com.solmerix.Solmerix.client.common.view.helper

/**
 * A value posted through LiveData that is meant to be acted on once (navigation, a toast, a dialog).
 * Observers take it with [getContentIfNotHandled]; a second delivery (for example after a
 * configuration change) returns null.
 */
open class Event<out T>(
    /** The content, handled or not (a peek that does not mark it handled). */
    val content: T
) {

    var hasBeenHandled: Boolean = false
        private set

    /** Returns the content and marks it handled, or null when it was already handled. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    /** Returns the content whether or not it was handled. */
    fun peekContent(): T = content
}
