/*
 * Opens an email draft to the fixed feedback address, using the subject and body that callers can
 * change before calling launch. Subject and Body hold preset texts for specific requests.
 */
package com.solmerix.Solmerix.util.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

class AppFeedbackIntent(
    val context: Context,
    var subject: String = Subject.DEFAULT,
    var body: String = "",
) {

    fun launch() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            // With ACTION_SENDTO, the "mailto:" scheme limits the match to email apps, and the
            // recipient goes in EXTRA_EMAIL.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(APP_FEEDBACK_EMAIL))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // If no app can handle the intent, launch does nothing, so startActivity cannot throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    object Subject {
        const val DEFAULT = "Solmerix For Android Feedback"
        const val WEEKLY_REMINDER = "Weekly Reminder Feature Request"
        const val ACCOUNT = "Account Assistance on Solmerix for Android"
    }

    object Body {
        const val WEEKLY_REMINDER = "Hi Solmerix team,\n" +
                "I would like the ability to set more than one weekly reminder in the app!"
    }

    companion object {
        const val APP_FEEDBACK_EMAIL = "appfeedback@company.example"
    }
}
