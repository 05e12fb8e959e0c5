/*
 * Renders the home tab header: an avatar with an uppercased greeting, an optional stats row of
 * minutes watched and badge counts, and an expandable next-achievement panel. HomeHeaderView takes
 * one State and hands it to Title and Stats, and Stats renders each BadgeState through Badge. The
 * caller owns expansion: the chevron calls state.onChevronClick, and state.expanded decides both
 * the chevron icon and whether the panel is shown. Avatar, chevron and badge taps go only to
 * callbacks on the state objects.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.components.UserAvatar
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.statsLabelStyle
import com.solmerix.Solmerix.client.ui.theme.titleStyle
import com.solmerix.Solmerix.client.ui.theme.SolmerixThemeContent
import java.text.NumberFormat

@Composable
private fun Badge(badge: BadgeState) {
    // Uses the remote path when present, otherwise a resource id from getFallbackImageResId, so
    // the value is typed Any to suit either case.
    val image: Any = badge.completeImageFullPath ?: getFallbackImageResId(badge.fallbackImage)
    Row(
        modifier = Modifier.clickable { badge.onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = badge.count.toString(),
            color = SolmerixTheme.colors.onSurface,
            style = SolmerixTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.width(4.dp))
        SSAsyncImage(
            modifier = Modifier.size(24.dp),
            target = image,
            colorFilter = if (badge.fallbackImage == FallBackImage.CERT_IMAGE) {
                ColorFilter.tint(Color.White)
            } else {
                null
            },
        )
    }
}

@Composable
fun HomeHeaderView(state: State) {
    Surface(
        color = SolmerixTheme.colors.homeHeaderSurface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Title(state)

            // Don't display stats if user hasn't completed any badges or watched any minutes yet
            if (state.totalMinutesWatched > 0 || state.badges.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Stats(state)
            }

            // The visibility animation runs on expanded alone, so an expanded state with a null
            // nextReward animates in empty content.
            AnimatedVisibility(visible = state.expanded) {
                // Copied to a local so the null check below can smart-cast a property read from
                // state.
                val nextAchievement = state.nextReward
                if (nextAchievement != null) {
                    Column {
                        Spacer(modifier = Modifier.height(8.dp))
                        HomeNextAchievementView(nextAchievement)
                    }
                }
            }
        }
    }
}

@Composable
private fun Stats(state: State) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val minutes = state.totalMinutesWatched
        // With zero or negative minutes, the count and its label are skipped, so the row can hold
        // badges only.
        if (minutes > 0) {
            val locale = LocalConfiguration.current.locale
            // Keyed on both minutes and locale, so the formatter runs again only when either
            // changes; for example, 12345 becomes "12,345" in US English and "12.345" in German.
            val minutesWatched = remember(minutes, locale) {
                mutableStateOf(NumberFormat.getNumberInstance(locale).format(minutes))
            }
            Text(
                text = minutesWatched.value,
                color = SolmerixTheme.colors.onSurface,
                style = SolmerixTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = R.string.home_stats_minutes_watched),
                color = SolmerixTheme.colors.onSurface,
                style = statsLabelStyle,
            )
            // This trailing gap is added whenever minutes are shown, even if no badges follow.
            Spacer(modifier = Modifier.width(16.dp))
        }

        state.badges.forEachIndexed { index, badge ->
            Badge(badge)
            // Spacers go only between badges, not after the last one, so three badges get two 16dp
            // gaps.
            if (index != state.badges.size - 1) {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
private fun Title(state: State) {
    val locale = LocalConfiguration.current.locale
    val titleText = stringResource(R.string.home_continue_watching_message, state.firstName)
    // The greeting is built from the string resource with firstName and uppercased with the
    // current locale's rules, but the remembered copy is rebuilt only when firstName changes.
    val text = remember(state.firstName) {
        mutableStateOf(titleText.uppercase(locale))
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserAvatar(
            modifier = Modifier.clickable { state.onAvatarClick() },
            remoteTarget = state.imageUrl,
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            modifier = Modifier.weight(1f),
            text = text.value,
            color = SolmerixTheme.colors.onSurface,
            style = titleStyle,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The chevron is only shown when there is a next achievement to expand
        if (state.nextReward != null) {
            val chevronModifier = Modifier
                .size(24.dp)
                .clickable { state.onChevronClick() }
            // The chevron points up while expanded and down while collapsed, showing which way a
            // tap will toggle.
            val painter: Painter = if (state.expanded) {
                painterResource(R.drawable.ic_chevron_up)
            } else {
                painterResource(R.drawable.ic_chevron_down)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = chevronModifier,
                colorFilter = ColorFilter.tint(SolmerixTheme.colors.onSurface),
            )
        }
    }
}

@Preview
@Composable
private fun HomeUserStatsViewPreview() {
    SolmerixThemeContent {
        // The preview draws the first sample state from HomeHeaderPreviewParameterProvider.
        HomeHeaderView(state = HomeHeaderPreviewParameterProvider().values.first())
    }
}
