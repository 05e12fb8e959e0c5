/*
 * Wraps a back callback as a function object; invoking it just runs that callback.
 */
package com.solmerix.Solmerix.feature.learningpath

private class BackOnClickAction(private val backOnClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        backOnClick.invoke()
    }
}
