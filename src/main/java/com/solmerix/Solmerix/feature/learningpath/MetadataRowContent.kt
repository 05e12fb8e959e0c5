/*
 * Draws one metadata entry: a tinted icon at the top start, a title centred beside it, and a
 * description under the title using the remaining width, all in the theme's primary colour.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
internal fun MetadataRow(
    iconPainter: Painter,
    titleText: String,
    descriptionText: String,
) {
    ConstraintLayout {
        // Destructuring yields three references, and each constrainAs below binds exactly one of
        // them.
        val (icon, title, description) = createRefs()

        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            tint = SolmerixTheme.colors.primary,
        )
        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                // Linking both top and bottom to the icon centres the title vertically against the
                // icon's height.
                top.linkTo(icon.top)
                start.linkTo(icon.end, margin = 8.dp)
                bottom.linkTo(icon.bottom)
            },
            color = SolmerixTheme.colors.primary,
            style = SolmerixTheme.typography.subtitle1,
        )
        Text(
            text = descriptionText,
            modifier = Modifier.constrainAs(description) {
                top.linkTo(title.bottom, margin = 8.dp)
                // The description starts 8dp after the icon, lining up with the title, and
                // fillToConstraints limits its width to the span between there and the parent end,
                // so long text wraps rather than running past the edge.
                linkTo(start = icon.end, end = parent.end, startMargin = 8.dp)
                width = Dimension.fillToConstraints
            },
            color = SolmerixTheme.colors.primary,
            style = SolmerixTheme.typography.body2,
        )
    }
}
