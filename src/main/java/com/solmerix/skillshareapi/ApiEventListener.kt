/*
 * Open listener whose onEvent is a no-op until a subclass overrides it.
 */
package com.solmerix.skillshareapi

open class ApiEventListener {
    open fun onEvent(): Unit = Unit
}
