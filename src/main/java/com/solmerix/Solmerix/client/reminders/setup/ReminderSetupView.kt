/*
 * Runs reminder setup through its own ReminderSetupViewModel. The buttons call the view model's
 * step actions. setLifecycleOwner observes its state to show the controls for the current step and
 * to pass a completed alarm event to the listener. Whether notifications are allowed is fed into
 * the view model at creation, after each tap on the enable button and whenever the window regains
 * focus.
 */
package com.solmerix.Solmerix.client.reminders.setup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.Solmerix.util.system.PushNotificationUtil
import java.util.Calendar

/**
 * The reminder setup steps shown while there are no reminders: a suggested weekly time to accept,
 * a time picker to pick another, and the step that asks for notifications. A finished setup is
 * handed to the [Listener].
 */
class ReminderSetupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onReminderSet(alarmEvent: AlarmEvent)
    }

    /**
     * Created with the view, not through a ViewModelProvider, so it lives and dies with this view.
     */
    val viewModel = ReminderSetupViewModel()
    private var listener: Listener? = null
    private val titleView: TextView
    private val timePicker: TimePicker
    private val acceptButton: Button
    private val adjustButton: Button
    private val enableButton: Button

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_reminder_setup, this)
        titleView = findViewById(R.id.reminder_setup_title)!!
        timePicker = findViewById(R.id.reminder_setup_time_picker)!!
        acceptButton = findViewById(R.id.reminder_setup_accept)!!
        adjustButton = findViewById(R.id.reminder_setup_adjust)!!
        enableButton = findViewById(R.id.reminder_setup_enable_notifications)!!
        // onAttach runs before the first notifications value is set.
        viewModel.onAttach()
        viewModel.notificationsEnabled = notificationsAllowed()
        acceptButton.setOnClickListener {
            // Only the picker step copies the picked time; on the suggested step the suggested
            // calendar is accepted unchanged.
            if (viewModel.stateValue.setupStep == ReminderSetupViewModel.SetupStep.TIME_PICKER) {
                // Cloned so the view model's calendar is not altered before setTime. Example: a
                // suggested Monday 9:00 with the picker at 18:30 becomes that Monday at 18:30.
                val calendar = viewModel.stateValue.calendar.clone() as Calendar
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                calendar.set(Calendar.MINUTE, timePicker.minute)
                viewModel.setTime(calendar)
            }
            viewModel.acceptTime()
        }
        adjustButton.setOnClickListener { viewModel.adjustTime() }
        enableButton.setOnClickListener {
            // requestPermissions and startActivity here need an Activity; from any other context
            // the tap only re-reads the status.
            if (!notificationsAllowed() && context is Activity) {
                if (!permissionGranted()) {
                    // The answer is picked up by onWindowFocusChanged once the dialog closes and
                    // the window regains focus.
                    ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
                } else {
                    // No permission to ask for: notifications are off in the system settings.
                    context.startActivity(PushNotificationUtil.notificationSettingsIntent(context))
                }
            }
            // Read at once, which covers the already-allowed case; an answer given in the dialog
            // or the settings arrives later through the focus change.
            viewModel.notificationsEnabled = notificationsAllowed()
        }
    }

    /** Back from the permission dialog or the system settings: takes up what the user chose there. */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) viewModel.notificationsEnabled = notificationsAllowed()
    }

    /**
     * Both must hold: the app's notification switch in the system settings and, from API 33, the
     * runtime permission.
     */
    private fun notificationsAllowed(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() && permissionGranted()

    /** Below API 33 there is no POST_NOTIFICATIONS permission to grant. */
    private fun permissionGranted(): Boolean =
        Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

    fun setReminderSetupListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Nothing updates until this is called. The listener runs each time an emitted state carries a
     * completed alarm event; with no listener set, that event is dropped.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        viewModel.state.observe(owner) { state ->
            titleView.text = state.title
            val step = state.setupStep
            timePicker.visibility = if (step == ReminderSetupViewModel.SetupStep.TIME_PICKER) View.VISIBLE else View.GONE
            adjustButton.visibility = if (step == ReminderSetupViewModel.SetupStep.SUGGESTED_TIME) View.VISIBLE else View.GONE
            // Accept shows on both the suggested-time and picker steps; on the notifications step
            // the enable button replaces it.
            acceptButton.visibility = if (step == ReminderSetupViewModel.SetupStep.ENABLE_NOTIFICATIONS) View.GONE else View.VISIBLE
            enableButton.visibility = if (step == ReminderSetupViewModel.SetupStep.ENABLE_NOTIFICATIONS) View.VISIBLE else View.GONE
            state.completedAlarmEvent?.let { listener?.onReminderSet(it) }
        }
    }
}
