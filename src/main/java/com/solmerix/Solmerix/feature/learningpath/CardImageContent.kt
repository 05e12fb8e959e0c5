/*
 * Returns a composable lambda that draws CardImage with the captured modifier and URL.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun CardImageContent(modifier: Modifier, url: String): @Composable () -> Unit = {
    CardImage(modifier = modifier, imageUrl = url)
}
