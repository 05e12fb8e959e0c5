package com.solmerix.Solmerix.client.purchase

/**
 * What the trial explainer shows: [dismissed] forces it closed, and [onDismiss] runs once its
 * exit animation has settled (it may run more than once, so it must be idempotent).
 */
class TrialExplainerState(
    val dismissed: Boolean,
    val onDismiss: () -> Unit
)
