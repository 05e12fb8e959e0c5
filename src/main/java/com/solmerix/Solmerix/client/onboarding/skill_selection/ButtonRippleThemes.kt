@file:Suppress("DEPRECATION")

package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/** Ripple of an active filled button: the pressed color of the theme. */
@Immutable
object EnabledRippleTheme : RippleTheme {
  @Composable
  override fun defaultColor(): Color = SolmerixTheme.colors.pressedColor.value

  @Composable
  override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.24f, 0.24f, 0.16f, 0.24f)
}

/** An inactive button shows no ripple. */
@Immutable
object DisabledRippleTheme : RippleTheme {
  @Composable
  override fun defaultColor(): Color = Color.Transparent

  @Composable
  override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}

/** Ripple of an active outlined button: the primary text color, faint. */
@Immutable
object SecondaryEnabledRippleTheme : RippleTheme {
  @Composable
  override fun defaultColor(): Color = SolmerixTheme.colors.textPrimary

  @Composable
  override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.12f, 0.12f, 0.08f, 0.12f)
}
