/*
 * Sets the row's content description to the project's author name, so accessibility services
 * announce the author for that row.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class AuthorRowSemantics(private val projectViewData: ProjectViewData) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = projectViewData.projectAuthorName
    }
}
