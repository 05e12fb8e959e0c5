/*
 * Acts as a hand-written map operator: each collect wraps the downstream collector, so every
 * upstream list reaches it as a Viewing state in the caller's context.
 */
package com.solmerix.Solmerix.client.blockedContent

import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewingStateFlow(
    val upstream: Flow<List<HiddenEntity>>,
    val viewModel: ManageBlockedContentViewModel
) : Flow<ViewState.Viewing> {

    override suspend fun collect(collector: FlowCollector<ViewState.Viewing>) =
        upstream.collect(ViewingStateFlowCollector(collector, viewModel))

}
