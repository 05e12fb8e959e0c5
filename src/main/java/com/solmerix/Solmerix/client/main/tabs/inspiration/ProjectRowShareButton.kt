/*
 * Draws the share icon for one project row and makes it clickable, sending clicks through
 * ProjectRowShareCallback to the row's share handler along with its index. The modifiers are
 * chained in a fixed order: clickable first, then padding, then size.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R

internal class ProjectRowShareButton(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) {

  @Composable
  operator fun invoke() {
    // An unbounded ripple lets the press effect spread beyond the icon's bounds.
    val ripple = rememberRipple(bounded = false)

    val interactionSource = remember {
      MutableInteractionSource()
    }

    // Keyed on the data and the row index, so a row that is reused with new data gets a fresh
    // callback and not one that points at the old index.
    val onShareClick = remember(projectViewData, rowIndex) {
      ProjectRowShareCallback(projectViewData, rowIndex)
    }

    val modifier = Modifier

    val clickableModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple,
        onClick = onShareClick
    )

    // Padding comes after clickable, so the padded area is part of the touch target. The size then
    // applies inside the padding: 24+12 gives 36dp wide, and 24+4 gives 28dp tall.
    val paddedModifier = clickableModifier.padding(start = 12.dp, top = 4.dp)

    val sizedModifier = paddedModifier.size(24.dp)

    val painter = painterResource(R.drawable.icon_share_new)

    val contentDescription = stringResource(R.string.action_share)

    // The tint is the ambient content color with the ambient content alpha applied.
    val tint = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)

    Icon(painter, contentDescription, sizedModifier, tint)
  }
}
