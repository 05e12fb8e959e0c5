/*
 * Supplies a certificate action that does nothing when invoked, shared for previews through one
 * companion instance.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

class BadgeProgressViewPreviewCertificateAction() : () -> Unit {
    override fun invoke() {

    }

    companion object {
        val noOpCertificateAction = BadgeProgressViewPreviewCertificateAction()
    }
}
