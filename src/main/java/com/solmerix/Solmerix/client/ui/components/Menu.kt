/*
 * Renders an overflow icon button that opens a dropdown of the given menu items, styled with theme
 * colors and an unbounded ripple on press. The open state is remembered locally: tapping the icon
 * flips it, and dismissing the menu or choosing an item clears it. Two previews show the button
 * with the default and secondary tints.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.menuTextStyle

@Composable
fun SSOverflowMenu(iconColor: Color = SolmerixTheme.colors.primary, vararg menuItems: MenuItem) {
    // Remembered so the open state survives recomposition; the menu starts collapsed.
    var expanded by remember {
        mutableStateOf(false)
    }
    Box {
        // Toggling rather than setting true means a second tap on the icon closes the menu.
        IconButton(
            onClick = { expanded = !expanded }
        ) {
            // A 48dp size with 12dp padding on each side leaves a 24dp drawn icon inside a 48dp
            // touch target.
            Icon(
                painter = painterResource(id = R.drawable.ic_overflow),
                contentDescription = stringResource(R.string.overflow_menu_content_description),
                modifier = Modifier
                    .size(48.dp)
                    .padding(12.dp),
                tint = iconColor
            )
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(SolmerixTheme.colors.surface, shape = RectangleShape)
        ) {
            // Each item gets its own interaction source, shared by the item and its indication, so
            // presses on that item drive only its ripple.
            menuItems.forEach { menuItem ->
                val ripplesSource = remember { MutableInteractionSource() }
                // Unbounded with an unspecified radius, so the ripple may spread past the item's
                // edges and takes its default size.
                val ripple = ripple(
                    bounded = false,
                    radius = Dp.Unspecified,
                    color = SolmerixTheme.colors.secondary
                )

                // The item's action runs before the menu is collapsed.
                DropdownMenuItem(
                    onClick = {
                        menuItem.onClick.invoke()
                        expanded = false
                    }, interactionSource = ripplesSource, modifier = Modifier.indication(
                        interactionSource = ripplesSource,
                        indication = ripple
                    )
                ) {
                    // The surface background on the text matches the menu's own background.
                    Text(
                        text = menuItem.title,
                        modifier = Modifier.background(
                            SolmerixTheme.colors.surface,
                            shape = RectangleShape
                        ),
                        color = SolmerixTheme.colors.onSurface,
                        style = menuTextStyle
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SSOverflowMenuPreview() {
    SolmerixTheme() {
        // No items are passed and the menu starts collapsed, so the preview shows only the icon.
        SSOverflowMenu()
    }
}

@Preview
@Composable
fun SSOverflowMenuPreviewWithColor() {
    SolmerixTheme() {
        SSOverflowMenu(
            iconColor = SolmerixTheme.colors.secondary
        )
    }
}
