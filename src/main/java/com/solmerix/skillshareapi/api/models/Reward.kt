/*
 * Immutable reward value whose sku defaults to null when omitted.
 */
package com.solmerix.skillshareapi.api.models

data class Reward(
    val title: String,
    val description: String,
    val graphic: Graphic,
    val key: String,
    val sku: String? = null
)
