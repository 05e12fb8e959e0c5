package com.solmerix.Solmerix.client.main.tabs.home

import androidx.compose.runtime.Composable

/**
 * Composable content that draws nothing.
 */
val emptyContent: @Composable () -> Unit = {}
/**
 * Draws nothing, the same as emptyContent.
 */
val blankContent: @Composable () -> Unit = {}
