/*
 * Holds three nullable callbacks whose defaults are no-ops, but an explicit null is allowed, so
 * callers must invoke them null-safely.
 */
package com.solmerix.Solmerix.client.main.tabs.home.listener

/**
 * Constructor with default no-op callbacks.
 */
class RatingCardListener(onRateClick: (() -> Unit)? = {}, onDismiss: (() -> Unit)? = {}, onLearnMore: (() -> Unit)? = {}) {
    val onRateClick: (() -> Unit)? = onRateClick
    val onDismiss: (() -> Unit)? = onDismiss
    val onLearnMore: (() -> Unit)? = onLearnMore
}
