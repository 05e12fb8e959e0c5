/*
 * Draws a top app bar colored from SolmerixTheme, with a back-arrow button followed by the title
 * text in a row, and a tap on the arrow calls the caller's backPress. The preview shows it inside
 * SolmerixTheme with a no-op back action.
 */
@file:JvmName("AppBarKt")

package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.Typography

/**
 * The modifier goes only to the outer TopAppBar, and backPress comes last so callers can pass it
 * as a trailing lambda.
 */
@Composable
fun SSAppBar(title: String, modifier: Modifier = Modifier, backPress: () -> Unit) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = SolmerixTheme.colors.primary,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        ) {
            // Keyed on backPress, remember returns the same click lambda across recompositions
            // until a different backPress arrives.
            val onClick: () -> Unit = remember(backPress) { { backPress() } }
            IconButton(onClick = onClick) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = SolmerixTheme.colors.onPrimary,
                )
            }
            // Both title and icon use onPrimary so they contrast with the primary bar background.
            Text(
                color = SolmerixTheme.colors.onPrimary,
                text = title,
                style = Typography.appBarTitle
            )
        }
    }
}

/**
 * Wrapped in SolmerixTheme because the bar reads its colors from SolmerixTheme.colors.
 */
@Suppress("FunctionName")
@Composable
@Preview
fun SSAppBarPreview() =
    SolmerixTheme { SSAppBar(title = "Title", backPress = {}) }
