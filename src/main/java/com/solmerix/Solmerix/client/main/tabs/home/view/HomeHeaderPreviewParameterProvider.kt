/*
 * Supplies one fixed header State for previews: "Bob", 1234 minutes watched, no badges, collapsed,
 * no avatar, tracking tag or next reward.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** Sample header states for the header's preview. */
class HomeHeaderPreviewParameterProvider : PreviewParameterProvider<State> {
    override val values: Sequence<State> = sequenceOf(
        State(null, "Bob", {}, null, 1234, emptyList(), false, {}, null),
    )
}
