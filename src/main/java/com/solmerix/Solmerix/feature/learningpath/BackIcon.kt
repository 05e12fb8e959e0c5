/*
 * Draws the back arrow icon, tinted with the color the caller passes in and labelled with the app
 * bar back string so screen readers can announce it.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solmerix.Solmerix.R

@Composable
fun BackIcon(backIconColor: Color) {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = stringResource(id = R.string.app_bar_back),
        tint = backIconColor
    )
}
