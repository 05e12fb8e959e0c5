/*
 * No-argument wrapper that runs the stored end-of-list callback when it is invoked.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class FooterReachedEndClick(private val reachedEndOfListCallback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        reachedEndOfListCallback.invoke()
    }
}
