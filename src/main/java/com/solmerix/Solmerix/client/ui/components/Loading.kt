package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * A spinner centred in the space the modifier gives it, with no background of its own.
 */
@Composable
fun loading(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = SolmerixTheme.colors.primary)
    }
}
