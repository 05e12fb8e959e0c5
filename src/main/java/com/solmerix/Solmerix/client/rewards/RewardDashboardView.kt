package com.solmerix.Solmerix.client.rewards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Badge
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Certificate
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity
import com.solmerix.skillsharecore.utils.time.TimeUtil

/**
 * The user's achievements (the profile's achievements page): certificates, then lifetime,
 * milestone and community badges, a badge's detail dialog, and the offline state with a retry.
 */
class RewardDashboardView : Fragment() {

    lateinit var viewModel: RewardDashboardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                viewModel = viewModel()
                SolmerixTheme { rewardDashboardScreen(viewModel) }
            }
        }

    @Composable
    fun rewardDashboardScreen(viewModel: RewardDashboardViewModel) {
        val state = viewModel.state.collectAsState().value
        val loading = viewModel.loading.collectAsState().value
        val event = viewModel.events.collectAsState().value
        LaunchedEffect(event) { event?.getContentIfNotHandled()?.let { (link, via) -> open(link, via) } }
        LaunchedEffect(state.certToShare) { state.certToShare?.let { share(it) } }
        Surface(modifier = Modifier.fillMaxSize(), color = SolmerixTheme.colors.surface) {
            Box(contentAlignment = Alignment.Center) {
                if (state.isOffline) {
                    offline(ReloadRewardsAction(viewModel))
                } else {
                    rewardsList(state)
                }
                if (loading) CircularProgressIndicator()
            }
            state.dialog?.let { BadgeDetailDialog(it) }
        }
    }

    @Composable
    fun offline(retry: () -> Unit) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(R.string.rewards_dashboard_offline_text), color = SolmerixTheme.colors.text)
            TextButton(onClick = retry) { Text(text = stringResource(R.string.rewards_dashboard_offline_retry)) }
        }
    }

    @Composable
    fun rewardsList(rewards: RewardsDashboardState) {
        LazyVerticalGrid(columns = GridCells.Fixed(3), content = RewardsListContent(rewards, this))
    }

    @Composable
    fun certificatesSectionHeader(modifier: Modifier) {
        rowTitle(modifier, stringResource(R.string.rewards_dashboard_certificates_title))
    }

    @Composable
    fun badgesSectionHeader(modifier: Modifier) {
        rowTitle(modifier, stringResource(R.string.rewards_dashboard_badges_title))
    }

    @Composable
    fun rowTitle(modifier: Modifier, title: String) {
        Text(text = title, modifier = modifier, color = SolmerixTheme.colors.text, style = SolmerixTheme.typography.subtitle)
    }

    @Composable
    fun badgeCard(state: BadgeCardState<*>, modifier: Modifier) {
        Card(modifier = modifier.clickable(onClick = BadgeCardClick(state)), backgroundColor = SolmerixTheme.colors.surface) {
            BadgeCardBody(this, state)()
        }
    }

    @Composable
    fun badgeCardImage(badge: Badge) {
        Box(contentAlignment = Alignment.BottomEnd) {
            with(BadgeCardImageContent(badge)) { invoke() }
            with(BadgeCardImageOverlay(badge, this@RewardDashboardView)) { invoke() }
        }
    }

    @Composable
    fun milestoneBadgeContent(badge: Badge.Milestone) {
        Text(
            text = stringResource(R.string.rewards_dashboard_badge_progress_text, badge.completedProgress, badge.maxProgress),
            color = SolmerixTheme.colors.textDisabled
        )
    }

    @Composable
    fun communityBadgeContent(badge: Badge.Community) {
        val completedAt = badge.completedAt ?: return
        Text(text = TimeUtil().formatDate(completedAt, LocalConfiguration.current.locale), color = SolmerixTheme.colors.textDisabled)
    }

    /** The small count badge drawn over a lifetime badge's image. */
    @Composable
    fun rewardBadge(content: @Composable RowScope.() -> Unit) {
        Surface(color = SolmerixTheme.colors.primary) {
            Row { with(RewardBadgeRowContent(content)) { invoke() } }
        }
    }

    private fun open(link: Reward.RewardActionLink, via: String) {
        val context = context ?: return
        when (link) {
            is Reward.RewardActionLink.Certificate ->
                WebActivity.launch(context, true, LocalCertificateData.getViewCertUrl(link.sku, via), "")
            else -> startActivity(MainActivity.newIntent(context, false, false))
        }
    }

    private fun share(share: CertShareState) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, share.urlDefault)
        startActivity(Intent.createChooser(send, share.certificate.title))
    }

    data class BadgeCardState<T : Badge>(
        val badge: T,
        val cardClickListener: () -> Unit
    )

    data class BadgeDetailState(
        val badge: Badge,
        val dialogCtaClickListener: () -> Unit,
        val dialogDismissListener: () -> Unit
    )

    data class CertShareState(
        val certificate: Certificate,
        val urlFb: String,
        val urlTw: String,
        val urlLI: String,
        val urlDefault: String
    )

    data class RewardsDashboardState(
        val isOffline: Boolean,
        val noCertsOnClick: () -> Unit = {},
        val certificates: List<CertificateCardState> = emptyList(),
        val lifetime: List<BadgeCardState<Badge.Lifetime>> = emptyList(),
        val milestone: List<BadgeCardState<Badge.Milestone>> = emptyList(),
        val community: List<BadgeCardState<Badge.Community>> = emptyList(),
        val dialog: BadgeDetailState? = null,
        val certToShare: CertShareState? = null
    )
}
