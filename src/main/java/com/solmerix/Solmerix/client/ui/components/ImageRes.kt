/*
 * A composable named Image that takes a drawable resource id and turns it into a painter with
 * painterResource before drawing it.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** The drawable [drawableRes], described as [contentDescription]. */
@Composable
fun Image(modifier: Modifier, @DrawableRes drawableRes: Int, contentDescription: String?) {
    // Fully qualified because this file defines its own Image and does not import Compose's, so
    // the bare name would not reach it.
    androidx.compose.foundation.Image(
        painter = painterResource(drawableRes),
        contentDescription = contentDescription,
        modifier = modifier
    )
}
