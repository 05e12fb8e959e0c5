/*
 * Starts and binds a service that keeps a notification on screen while playback runs in the
 * background. startAndBind binds with auto-create and then starts the service, as a foreground
 * service from Android O on. onStartCommand then picks where a tap on the notification leads and
 * calls startForeground with the built notification. If the global cast player is casting and has
 * a current course with both sku and imageHuge, the tap opens that course's details screen with
 * its parent back stack. Otherwise it opens the details activity reusing a top instance. The
 * binder has no members, so binding gives a client only connection callbacks.
 */
package com.solmerix.Solmerix.client.course_details.course_details.view

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix

/*
 * A service used to support background playback features, such as playing audio in the background and
 * casting.  While this service is running, it presents a notification that returns the user to the
 * course details screen.
 */
internal class BackgroundPlaybackService : Service() {
    /**
     * Returned from onBind for every bind; it exposes nothing, so clients use the binding only to
     * learn whether they are connected.
     */
    private val binder = BackgroundPlaybackBinder()

    companion object {
        private const val ZERO = 0

        internal fun startAndBind(
            context: Context,
            serviceConnection: ServiceConnection
        ) {
            val startIntent = Intent(
                context,
                BackgroundPlaybackService::class.java
            )

            // BIND_AUTO_CREATE creates the service if it is not running, so the bind alone is
            // enough to bring it up before the start request arrives.
            context.bindService(
                startIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )

            // From Android O on, the service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground soon afterwards, which
                // onStartCommand does on every start.
                ContextCompat.startForegroundService(context, startIntent)
            } else {
                context.startService(startIntent)
            }
        }

        private fun createContentIntent(
            sku: Int,
            tumblrImage: String
        ): PendingIntent {
            val detailsIntent = CourseDetailsActivity.createIntent(
                Solmerix.getContext(),
                sku,
                CourseDetailsActivity.LaunchedVia.CAST_NOTIFICATION,
                tumblrImage,
                null
            )

            // addNextIntentWithParentStack puts the activity's declared parent activities under
            // the details intent, so Back from the opened screen walks up that parent chain.
            val builder = TaskStackBuilder.create(Solmerix.getContext()).apply {
                addNextIntentWithParentStack(detailsIntent)
            }

            // The pending intent is immutable on Android M and above.
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }

            // Request code ZERO with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent
            // and replaces its extras with the new sku and image.
            return builder.getPendingIntent(ZERO, flags)
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // State of the course currently loaded in the global cast player.
        val skuForGlobalPlayer = GlobalCastPlayer.getInstance().currentCourse?.sku
        val userImageForGlobalPlayer = GlobalCastPlayer.getInstance().currentCourse?.imageHuge
        val isGlobalPlayerOnAir = GlobalCastPlayer.getInstance().isCasting()

        // The default branch is taken if any of the three checks fails, for example while casting
        // with no current course, or with a course loaded but not casting.
        val pendingIntent =
            if (skuForGlobalPlayer == null || userImageForGlobalPlayer == null || isGlobalPlayerOnAir.not()) {
                // Default intent that brings the user back to the course details screen.
                val defaultIntent = Intent(
                    Solmerix.getContext(),
                    CourseDetailsActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                // FLAG_CANCEL_CURRENT drops any matching PendingIntent before a new one is made,
                // unlike the update flag used for the cast intent.
                var flags = PendingIntent.FLAG_CANCEL_CURRENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = flags or PendingIntent.FLAG_IMMUTABLE
                }

                PendingIntent.getActivity(
                    Solmerix.getContext(),
                    0,
                    defaultIntent,
                    flags
                )
            } else {
                // While casting, return the user to the course that is being cast.
                createContentIntent(
                    skuForGlobalPlayer,
                    userImageForGlobalPlayer
                )
            }

        // The three-argument startForeground overload takes a foreground service type and exists
        // only from Android Q on; both branches post the same notification ID.
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.Q
        ) {
            startForeground(
                425436344,
                createNotification(pendingIntent),
                0
            )
        } else {
            startForeground(
                425436344,
                createNotification(pendingIntent)
            )
        }

        // Returns the base Service default restart mode for this start.
        return super.onStartCommand(
            intent,
            flags,
            startId
        )
    }

    private fun createNotification(pendingIntent: PendingIntent): Notification {
        val name = getString(R.string.class_details_video_player_notification_title)

        val context = Solmerix.getContext()

        return NotificationCompat.Builder(
            this,
            "media_playback"
        )
            .setContentTitle(name)
            .setSmallIcon(R.drawable.ic_notification_fill)
            .setColor(ContextCompat.getColor(context!!, R.color.notification_icon))
            .setContentIntent(pendingIntent)
            .setChannelId("media_playback")
            .build()
    }

    inner class BackgroundPlaybackBinder : Binder()
    override fun onBind(intent: Intent?): IBinder? = binder
    override fun stopService(name: Intent?): Boolean {
        // Removes the foreground notification before the stop request is passed on.
        stopForeground(true)
        return super.stopService(name)
    }
}
