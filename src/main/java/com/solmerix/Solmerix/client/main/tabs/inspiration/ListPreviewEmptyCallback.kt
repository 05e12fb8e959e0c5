/*
 * A no-op () -> Unit, shared as one instance behind a private constructor.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ListPreviewEmptyCallback private constructor() :  () -> Unit{
    override fun invoke() {

    }

    companion object {
        val instance = ListPreviewEmptyCallback()
    }
}
