/*
 * Draws the app's main call-to-action button: a filled Material button stretched to the full width
 * it is given, with rounded corners, the theme's primary and on-primary colors, and the theme's
 * button text style.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * The full-width call-to-action button in the theme's primary color.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // fillMaxWidth comes after the caller's modifier, so a width the caller set first still limits
    // it; a caller's width(200.dp) gives a 200.dp button.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SolmerixTheme.colors.primary,
            contentColor = SolmerixTheme.colors.onPrimary
        )
    ) {
        // No color is passed here, so the label takes the button's content color, onPrimary.
        Text(text = text, style = SolmerixTheme.typography.button)
    }
}
