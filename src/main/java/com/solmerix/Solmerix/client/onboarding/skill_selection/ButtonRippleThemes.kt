@file:OptIn(ExperimentalMaterialApi::class)

package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/** Ripple of an active filled button: the theme's pressed color. */
val EnabledRippleTheme: RippleConfiguration
  @Composable get() = RippleConfiguration(
    color = SolmerixTheme.colors.pressedColor,
    rippleAlpha = RippleAlpha(0.24f, 0.24f, 0.16f, 0.24f),
  )

/** An inactive button shows no ripple. */
val DisabledRippleTheme: RippleConfiguration?
  @Composable get() = null

/** Ripple of an active outlined button: the primary text color, faint. */
val SecondaryEnabledRippleTheme: RippleConfiguration
  @Composable get() = RippleConfiguration(
    color = SolmerixTheme.colors.textPrimary,
    rippleAlpha = RippleAlpha(0.12f, 0.12f, 0.08f, 0.12f),
  )
