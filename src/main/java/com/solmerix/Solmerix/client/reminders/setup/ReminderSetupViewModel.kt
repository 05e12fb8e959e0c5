/*
 * Runs a three-step reminder setup flow (suggested time, time picker, enable notifications),
 * keeping all screen data in one ViewState published through state. onAttach must run before
 * anything else, because stateValue force-unwraps the LiveData value. Every change of step or time
 * rebuilds the title through formatTitle from the calendar's weekday and short local time.
 * acceptTime finishes by putting an AlarmEvent in completedAlarmEvent, or diverts to the
 * notification step until notificationsEnabled becomes true there, which logs the opt-in and
 * accepts again.
 */
package com.solmerix.Solmerix.client.reminders.setup

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.TurnedOnPushPermissionsEvent
import com.solmerix.Solmerix.util.processAnnotatedString
import java.text.DateFormat
import java.util.Calendar

class ReminderSetupViewModel(private val context: Context = Solmerix.getContext()) : ViewModel() {

    val state = MutableLiveData<ViewState>()
    /**
     * Throws NullPointerException if read before onAttach has set a state.
     */
    val stateValue: ViewState
        get() = state.value!!

    var notificationsEnabled = false
        set(value) {
            field = value
            // The field is assigned first so that the acceptTime call sees true and emits the
            // alarm instead of returning to this same step.
            if (stateValue.setupStep == SetupStep.ENABLE_NOTIFICATIONS && value) {
                trackUserEnabledNotifications()
                acceptTime()
            }
        }

    /**
     * Keeps the calendar and any completedAlarmEvent, and recomputes only the title for the new
     * step.
     */
    fun setStep(step: SetupStep) {
        state.value = stateValue.copy(
            setupStep = step,
            title = formatTitle(stateValue.calendar, step)
        )
    }

    fun acceptTime() {
        if (notificationsEnabled) {
            // A non-null completedAlarmEvent is the signal that setup is done, carrying the
            // currently chosen calendar.
            state.value = stateValue.copy(completedAlarmEvent = AlarmEvent(stateValue.calendar))
        } else {
            setStep(SetupStep.ENABLE_NOTIFICATIONS)
        }
    }

    /**
     * Builds a step's title by choosing a weekday-specific format string and filling it with the
     * locale's short time. For example, a Wednesday at 09:30 in a US locale fills the Wednesday
     * format with "9:30 AM".
     */
    fun formatTitle(calendar: Calendar, step: SetupStep): CharSequence {
        return when (step) {
            SetupStep.SUGGESTED_TIME -> {
                val title = context.getText(
                    when (calendar[Calendar.DAY_OF_WEEK]) {
                        Calendar.MONDAY -> R.string.reminders_setup_suggested_time_title_format_monday
                        Calendar.TUESDAY -> R.string.reminders_setup_suggested_time_title_format_tuesday
                        Calendar.WEDNESDAY -> R.string.reminders_setup_suggested_time_title_format_wednesday
                        Calendar.THURSDAY -> R.string.reminders_setup_suggested_time_title_format_thursday
                        Calendar.FRIDAY -> R.string.reminders_setup_suggested_time_title_format_friday
                        Calendar.SATURDAY -> R.string.reminders_setup_suggested_time_title_format_saturday
                        else -> R.string.reminders_setup_suggested_time_title_format_sunday
                    }
                )
                val time = DateFormat.getTimeInstance(DateFormat.SHORT)
                    .format(calendar.time)
                title.processAnnotatedString(context, time)
            }
            // The picker title is fixed and ignores the calendar.
            SetupStep.TIME_PICKER -> context.getString(R.string.reminders_setup_time_picker_title)
            SetupStep.ENABLE_NOTIFICATIONS -> {
                val title = context.getText(
                    when (calendar[Calendar.DAY_OF_WEEK]) {
                        Calendar.MONDAY -> R.string.reminders_setup_enable_notifications_title_format_monday
                        Calendar.TUESDAY -> R.string.reminders_setup_enable_notifications_title_format_tuesday
                        Calendar.WEDNESDAY -> R.string.reminders_setup_enable_notifications_title_format_wednesday
                        Calendar.THURSDAY -> R.string.reminders_setup_enable_notifications_title_format_thursday
                        Calendar.FRIDAY -> R.string.reminders_setup_enable_notifications_title_format_friday
                        Calendar.SATURDAY -> R.string.reminders_setup_enable_notifications_title_format_saturday
                        else -> R.string.reminders_setup_enable_notifications_title_format_sunday
                    }
                )
                val time = DateFormat.getTimeInstance(DateFormat.SHORT)
                    .format(calendar.time)
                title.processAnnotatedString(context, time)
            }
        }
    }

    fun navigateBack(): Boolean {
        // From the picker or the notification step, back returns to the suggested time and
        // consumes the press. At the first step it returns false so that the caller handles back.
        return if (stateValue.setupStep != SetupStep.SUGGESTED_TIME) {
            setStep(SetupStep.SUGGESTED_TIME)
            true
        } else {
            false
        }
    }

    /**
     * Replaces the whole state, so any earlier step, time or completedAlarmEvent is dropped. For
     * example, 14:47 becomes 14:30 and 14:12 becomes 14:00. Seconds and milliseconds are left as
     * read.
     */
    fun onAttach() {
        val calendar: Calendar = Calendar.getInstance()
        // Round the suggested time down to the full or half hour
        calendar.set(
            Calendar.MINUTE,
            if (calendar.get(Calendar.MINUTE) < 30) {
                0
            } else {
                30
            }
        )
        state.value =
            ViewState(
                calendar,
                SetupStep.SUGGESTED_TIME,
                formatTitle(calendar, SetupStep.SUGGESTED_TIME)
            )
    }

    /**
     * Keeps the current step, so the title shows the new time in that step's wording.
     */
    fun setTime(newCalendar: Calendar) {
        state.value =
            stateValue.copy(
                calendar = newCalendar,
                title = formatTitle(newCalendar, stateValue.setupStep)
            )
    }

    fun adjustTime() {
        setStep(SetupStep.TIME_PICKER)
    }

    fun trackUserEnabledNotifications() {
        MixpanelTracker.track(TurnedOnPushPermissionsEvent("reminders"))
    }

    enum class SetupStep {
        SUGGESTED_TIME,
        TIME_PICKER,
        ENABLE_NOTIFICATIONS
    }

    /**
     * completedAlarmEvent stays null until acceptTime runs with notifications enabled.
     */
    data class ViewState(
        val calendar: Calendar,
        val setupStep: SetupStep,
        val title: CharSequence,
        val completedAlarmEvent: AlarmEvent? = null
    )
}
