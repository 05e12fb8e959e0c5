/*
 * Provides a composable lambda that lays out one CertificateCard inside a padded Box. The card is
 * built from literal Certificate values and two empty callbacks.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Certificate

/**
 * Padding follows fillMaxSize, so the Box fills its parent and the card sits 16dp inside each
 * edge.
 */
internal val certificateCardLambda: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // fillMaxWidth makes the card span the padded width. Certificate's nine arguments are
        // positional, so their order must match its constructor.
        CertificateCard(
            modifier = Modifier.fillMaxWidth(),
            certificateCardState = CertificateCardState(
                Certificate(
                    "123",
                    "abc",
                    "456",
                    "def",
                    R.drawable.rewards_certificate,
                    "Creative Cooking: Simple Sauces to Elevate Every Meal",
                    "Atilla The Hun",
                    1668448104990L,
                    "",
                ),
                {},
                {},
            ),
        )
    }
}
