/*
 * Three states of the hidden-entity stream: loading, failed, or a list.
 */
package com.solmerix.Solmerix.client.blockedContent

sealed interface ViewState {
    object Loading : ViewState
    object Error : ViewState

    class Viewing(
        val items: ArrayList<HiddenEntityViewData>
    ) : ViewState
}
