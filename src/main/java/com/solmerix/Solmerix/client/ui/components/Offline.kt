/*
 * Two composable offline screens, each showing an icon, explanatory text and a retry control that
 * receives the caller's retry callback as its onClick. Offline centers everything in a column that
 * takes the caller's modifier. OfflineAlternate places a start-aligned column inside a full-size
 * box and tints the icon and text with the theme's content color. Both call additionalContent
 * last, so any extra items sit below the retry control. The private functions render each screen
 * in a fixed light or dark theme with an empty retry action.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.skillsButton
import com.solmerix.Solmerix.client.onboarding.skill_selection.ssButton
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

/**
 * The modifier is passed only to the column, so the caller sets its size and position. From the
 * top, the column holds the icon, 40dp, the title, 10dp, the description, 40dp, the button, 10dp,
 * and then additionalContent.
 */
@Composable
fun Offline(
    modifier: Modifier = Modifier,
    retryOnClick: () -> Unit,
    additionalContent: @Composable ColumnScope.() -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_offline),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large))
        )

        Spacer(Modifier.height(40.dp))
        Text(
            text = stringResource(R.string.error_offline),
            style = SolmerixTheme.typography.title
        )
        Spacer(Modifier.height(10.dp))
        // Only the description sets TextAlign.Center. This changes where wrapped lines sit, while
        // the column already centers each child as a whole.
        Text(
            text = stringResource(R.string.error_offline_description),
            textAlign = TextAlign.Center,
            style = SolmerixTheme.typography.body
        )
        Spacer(Modifier.height(40.dp))
        // The padding comes before widthIn, so the 88dp minimum applies inside the 16dp side
        // padding. The control therefore takes at least 88 + 2 × 16 = 120dp of width.
        skillsButton(
            contentDescription = stringResource(id = R.string.error_offline_retry_button),
            onClick = retryOnClick,
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.button_height))
                .padding(horizontal = 16.dp)
                .widthIn(min = 88.dp)
        )

        Spacer(Modifier.height(10.dp))

        additionalContent()
    }
}

@Composable
fun OfflineAlternate(
    modifier: Modifier = Modifier,
    retryOnClick: () -> Unit,
    additionalContent: @Composable ColumnScope.() -> Unit = {}
) {
    // This box always fills the available space. The caller's modifier goes to the inner column
    // instead, so the column is centered in the box while its own children line up along its start
    // edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_offline),
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large)),
                colorFilter = ColorFilter.tint(SolmerixTheme.colors.contentColor())
            )

            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.home_offline_on_load_title),
                color = SolmerixTheme.colors.contentColor(),
                style = SolmerixTheme.typography.largeTitle
            )
            // Short divider line between the two titles
            Spacer(
                Modifier
                    .padding(vertical = 40.dp)
                    .height(2.dp)
                    .width(40.dp)
                    .background(SolmerixTheme.colors.dividerColor)
            )
            // The divider spacer above takes 82dp of height: 40dp of padding above and below a 2dp
            // bar. Its background comes after the size modifiers, so only the 2dp by 40dp bar is
            // painted.
            Text(
                text = stringResource(R.string.home_offline_title),
                color = SolmerixTheme.colors.contentColor(),
                style = SolmerixTheme.typography.subtitle
            )
            Spacer(Modifier.height(40.dp))

            // Unlike Offline, this button fills the width the column allows. It shows a text label
            // in white and keeps the themed button height.
            ssButton(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.button_height))
                    .fillMaxWidth(),
                text = stringResource(R.string.home_offline_reconnect_button),
                textColor = Color.White,
                onClick = retryOnClick
            )

            Spacer(Modifier.height(12.dp))

            additionalContent()
        }
    }
}

@Composable
private fun OfflinePreview() {
    SolmerixTheme(ThemeStyle.LIGHT) {
        Offline(retryOnClick = {})
    }
}

@Composable
private fun OfflineAlternatePreview() {
    SolmerixTheme(ThemeStyle.DARK) {
        OfflineAlternate(retryOnClick = {})
    }
}
