/*
 * Acts as a semantics lambda: applied to a SemanticsPropertyReceiver, it stores the held Measurer
 * in designInfoProvider. The file-level suppression is what lets this code reach those internal
 * ConstraintLayout members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class CertificateProgressBarConstraints(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    // Exposes the layout's measurer to tooling through the semantics tree.
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
