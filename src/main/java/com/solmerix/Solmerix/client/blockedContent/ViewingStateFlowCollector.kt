/*
 * Turns each list of hidden entities into one Viewing state, keeping the order. Each entity
 * becomes an item titled by its own title, and the item's delete callback unblocks that entity
 * through the view model.
 */
package com.solmerix.Solmerix.client.blockedContent

import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity

import kotlinx.coroutines.flow.FlowCollector

internal class ViewingStateFlowCollector(
    val collector: FlowCollector<ViewState.Viewing>,
    val viewModel: ManageBlockedContentViewModel
) : FlowCollector<List<HiddenEntity>> {

    override suspend fun emit(value: List<HiddenEntity>) {
        val viewingState = ViewState.Viewing(
            items = ArrayList(value.map { entity ->
                HiddenEntityViewData(
                    title = entity.title,
                    hiddenEntity = entity,
                    deleteCallback = { viewModel.unblockContent(entity) }
                )
            })
        )
        // Emits once per upstream list, so two entities give two items and an empty list gives an
        // empty Viewing.
        collector.emit(viewingState)
    }

}
