/*
 * Builds a preview that shows several badge progress states in a themed scrolling list, each drawn
 * by BadgeProgressView and followed by a 24dp gap. States that need callbacks get the shared
 * do-nothing submit and certificate actions, so the preview renders without real handlers.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

class BadgeProgressViewPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val badgeProgressStates = listOf(
            BadgeProgressViewState.SomeProgress(), BadgeProgressViewState.NoProgress(),
            BadgeProgressViewState.SubmitAProject(BadgeProgressViewPreviewSubmitAction.noOpSubmitAction),
            BadgeProgressViewState.CompletedBeforeBadgesExisted(1343233231232),
            BadgeProgressViewState.EarnedCertificate(
                BadgeProgressViewPreviewCertificateAction.noOpCertificateAction
            ),
        )

        SolmerixTheme {
            LazyColumn(state = rememberLazyListState()) {
                // Each state becomes its own lazy item, so a view and its trailing spacer are
                // composed and scrolled as one unit.
                badgeProgressStates.forEach {
                    item {
                        BadgeProgressView(it)
                        Spacer(Modifier.size(24.dp))
                    }
                }
            }
        }
    }
}
