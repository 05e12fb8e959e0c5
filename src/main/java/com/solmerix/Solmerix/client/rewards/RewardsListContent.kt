/*
 * Fills a lazy grid with a rewards dashboard from a RewardsDashboardState. The class is used as a
 * function on LazyGridScope, and each call adds items in a fixed order. The order is the
 * certificates header, then either certificate cards or an empty-state widget, then the badges
 * header. After that come three titled sections of badge cards: lifetime, milestone and community.
 * Headers and cards are drawn through RewardDashboardView, and the styling comes from two padding
 * modifiers.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.RewardsDashboardState

internal class RewardsListContent(
  private val rewards: RewardsDashboardState,
  private val view: RewardDashboardView
) : (LazyGridScope) -> Unit {
  /**
   * Each scope.item call appends an item, so the call order here is the on-screen order. Keys must
   * be unique across the whole grid, so badge ids must not clash with each other or with the fixed
   * header keys.
   */
  override fun invoke(scope: LazyGridScope) {
    val gridEntryPadding = Modifier.padding(4.dp)
    val sectionHeaderModifier = Modifier.padding(start = 4.dp, top = 20.dp, end = 4.dp, bottom = 12.dp)

    // Headers span every column still free on the current line.
    scope.item("header_certificates", span = { GridItemSpan(maxCurrentLineSpan) }) {
      view.certificatesSectionHeader(sectionHeaderModifier)
    }

    // An empty certificate list shows one placeholder, and its click is passed to the state's
    // noCertsOnClick.
    if (rewards.certificates.isEmpty()) {
      scope.item("no_certificates", span = { GridItemSpan(maxCurrentLineSpan) }) {
        NoCertificatesWidget(sectionHeaderModifier, onClick = { rewards.noCertsOnClick() })
      }
    } else {
      rewards.certificates.forEach { certState ->
        scope.item(
          certState.certificate.id,
          // A certificate fills a three-column line, otherwise it takes two columns
          span = { GridItemSpan(if (maxCurrentLineSpan == 3) maxCurrentLineSpan else 2) }
        ) {
          CertificateCard(modifier = gridEntryPadding, certificateCardState = certState)
        }
      }
    }

    scope.item("header_badges", span = { GridItemSpan(maxCurrentLineSpan) }) {
      view.badgesSectionHeader(sectionHeaderModifier)
    }

    scope.item("lifetime", span = { GridItemSpan(maxCurrentLineSpan) }) {
      view.rowTitle(sectionHeaderModifier, stringResource(R.string.rewards_dashboard_lifetime_title))
    }
    rewards.lifetime.forEach { lifetime ->
      scope.item(lifetime.badge.baseBadgeData.id) {
        view.badgeCard(lifetime, gridEntryPadding)
      }
    }

    scope.item("milestone", span = { GridItemSpan(maxCurrentLineSpan) }) {
      view.rowTitle(sectionHeaderModifier, stringResource(R.string.rewards_dashboard_milestone_title))
    }

    rewards.milestone.forEach { milestone ->
      scope.item(milestone.badge.baseBadgeData.id) {
        view.badgeCard(milestone, gridEntryPadding)
      }
    }

    scope.item("community", span = { GridItemSpan(maxCurrentLineSpan) }) {
      view.rowTitle(sectionHeaderModifier, stringResource(R.string.rewards_dashboard_community_title))
    }

    rewards.community.forEach { community ->
      scope.item(community.badge.baseBadgeData.id) {
        view.badgeCard(community, gridEntryPadding)
      }
    }
  }
}
