/*
 * Routes deep-link URIs to screens in the background. enqueueWork parses the link string into an
 * ACTION_VIEW intent and queues it, and onHandleWork then picks a target from the URI host and
 * reads a numeric id from the first path segment. The target is started with MainActivity beneath
 * it in a fresh task, so pressing back returns home. An unknown host or a bad id opens
 * MainActivity alone, and save-class hands the intent to SaveJobIntentService without opening any
 * screen.
 */
package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.TaskStackBuilder

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.discussion_details.DiscussionDetailsActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.Solmerix.util.job.SaveJobIntentService

class DeepLinkActionJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // An intent with no URI is dropped without opening anything, not even MainActivity.
        val uri: Uri = intent.data ?: return

        val host = uri.host ?: return startActivityWithBackStack(null)
        // Hosts must equal the companion constants exactly and case-sensitively; class-discussion
        // is its own host, not a match for class.
        when (host) {
            CLASS -> {
                // The first path segment must be a decimal int id: a host of class with path /123
                // gives 123. A missing or non-numeric segment falls back to MainActivity only.
                val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: return startActivityWithBackStack(null)
                // The details intent is marked as launched from a push notification and stacked
                // above MainActivity.
                CourseDetailsActivity.getLaunchIntent(this,
                                                      id,
                                                      false,
                                                      CourseDetailsActivity.LaunchedVia.PUSH_NOTIFICATION,
                                                      null).also { startActivityWithBackStack(it) }
            }
            CLASS_DISCUSSION -> {
                // Uses the same id rule as the class branch, so a link with host class-discussion
                // and path /42 opens discussion 42.
                val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: return startActivityWithBackStack(null)
                DiscussionDetailsActivity.getLaunchIntentForLikeDiscussionNotification(this,
                                                                                       id).also { startActivityWithBackStack(it) }
            }
            CLASS_DISCUSSION_REPLY -> {
                // Reply links use a different launch intent from like links but the same id
                // parsing.
                val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: return startActivityWithBackStack(null)
                DiscussionDetailsActivity.getLaunchIntentForReplyNotification(this,
                                                                              id).also { startActivityWithBackStack(it) }
            }
            PROJECT -> {
                val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: return startActivityWithBackStack(null)
                // This intent is built inline, with the id under "project_id" and "fromClass" set
                // to false.
                return startActivityWithBackStack(Intent(this, ProjectDetailActivity::class.java).apply {
                    putExtra("project_id", id)
                    putExtra("fromClass", false)
                })
            }
            SAVE_CLASS -> {
                // Opens no screen: the save job fetches the link's course and saves it.
                SaveJobIntentService.enqueueWork(this, intent)
            }
            else -> {
                // Unknown hosts still open the app at MainActivity, so tapping the link always
                // shows a screen.
                startActivityWithBackStack(null)
            }
        }
    }

    /**
     * Builds a task with MainActivity at its root and the optional target on top; a null target
     * opens MainActivity alone.
     */
    private fun startActivityWithBackStack(journeyIntent: Intent?) {
        // NEW_TASK lets the activities start from a service context, and CLEAR_TASK replaces any
        // existing task with this stack.
        val main = Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }

        TaskStackBuilder.create(this)
                .apply {
                    addNextIntent(main)
                    if (journeyIntent != null) {
                        addNextIntent(journeyIntent)
                    }
                }
                .startActivities()
    }

    companion object {
        /**
         * These are the URI hosts that onHandleWork matches; a link's host must be one of them to
         * reach a screen.
         */
        private const val CLASS = "class"
        private const val CLASS_DISCUSSION = "class-discussion"
        private const val CLASS_DISCUSSION_REPLY = "class-discussion-reply"
        private const val PROJECT = "project"
        private const val SAVE_CLASS = "save-class"

        /**
         * Every call uses the fixed job id 1000, so all links share one queue for this service;
         * the extras are copied onto the intent so the save job can read them too.
         */
        @JvmStatic
        fun enqueueWork(context: Context, deepLink: String, extras: Bundle = Bundle()) {
            // Uri.parse does not reject malformed strings, so a bad link reaches onHandleWork,
            // where a null host or a non-numeric segment falls back to MainActivity.
            Uri.parse(deepLink).let { uri ->
                Intent(Intent.ACTION_VIEW, uri).apply {
                    putExtras(extras)
                }
            }.also { intent ->
                JobIntentService.enqueueWork(
                        context,
                        DeepLinkActionJobIntentService::class.java,
                        1000,
                        intent
                )
            }
        }
    }
}
