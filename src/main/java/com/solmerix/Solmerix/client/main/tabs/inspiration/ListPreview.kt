/*
 * Compose preview that renders ListInspirationList on a dark-themed surface, with three items from
 * ListPreviewData and a no-op callback.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle
import kotlin.random.Random

@Composable
@Preview
private fun ListPreview() {
    // A fixed seed gives the same random sequence on every render, so the preview stays stable.
    val random = Random(0)
    val data = ListPreviewData(random)

    SolmerixTheme(
        style = ThemeStyle.DARK
    ) {
        Surface(
            color = SolmerixTheme.colors.background,
        ) {
            val mockData = listOf(
                data(), data(), data()
            )

            ListInspirationList(mockData, 1, ListPreviewEmptyCallback.instance)
        }
    }
}
