package com.solmerix.Solmerix.util.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the mails the app opens: app feedback and account help both go to
 * [AppFeedbackIntent.APP_FEEDBACK_EMAIL] through [AppFeedbackIntent].
 */
class EmailIntentBuilder(private val context: Context) {

    private var subject: String = AppFeedbackIntent.Subject.DEFAULT
    private var body: String = ""

    fun appFeedback(): EmailIntentBuilder = apply { subject = AppFeedbackIntent.Subject.DEFAULT }

    fun help(subject: String): EmailIntentBuilder = apply { this.subject = subject }

    fun setBody(body: String): EmailIntentBuilder = apply { this.body = body }

    fun launch() {
        AppFeedbackIntent(context, subject, body).launch()
    }

    /**
     * A mail to the given recipients, opened in a mail app when one is installed.
     */
    class EmailIntent(
        private val context: Context,
        private val recipients: Array<String>,
        private val subject: String,
        private val body: String,
    ) {
        fun send() {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_EMAIL, recipients)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
