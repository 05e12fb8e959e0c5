/*
 * Draws a string resource in Compose with the text size and colour taken from an Android XML text
 * appearance. The style's attributes are read from the current context on every composition, then
 * handed to a Material Text.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource

/** The text [textId] (formatted with [args]) in the size and colour of the text appearance [style]. */
@Composable
fun StyledText(@StringRes textId: Int, @StyleRes style: Int, modifier: Modifier = Modifier, vararg args: String) {
    // The order of this attribute array fixes the indices read below: 0 is textSize and 1 is
    // textColor.
    val attributes = LocalContext.current.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
    // A style without textSize gives 0 px, which becomes a 0 sp font.
    val textSize = attributes.getDimension(0, 0f)
    val textColor = attributes.getColor(1, android.graphics.Color.BLACK)
    // Nothing here is remembered, so every recomposition obtains and recycles a fresh array.
    attributes.recycle()
    // textSize is in pixels, and toSp divides it by density and font scale: 42 px at density 3 and
    // font scale 1 gives 14 sp.
    Text(
        text = stringResource(textId, *args),
        modifier = modifier,
        fontSize = with(LocalDensity.current) { textSize.toSp() },
        color = Color(textColor)
    )
}
