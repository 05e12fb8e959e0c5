/*
 * Pairs a hidden entity with its display title and an unblock action.
 */
package com.solmerix.Solmerix.client.blockedContent

import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity

data class HiddenEntityViewData(
    val title: String,
    val hiddenEntity: HiddenEntity,
    val deleteCallback: () -> Unit
)
