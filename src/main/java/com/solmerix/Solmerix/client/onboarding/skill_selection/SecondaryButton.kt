package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/** The outlined, secondary form of the app's buttons: its text on the theme's surface. */
@Composable
fun secondaryButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Text(text = text, color = SolmerixTheme.colors.text)
    }
}
