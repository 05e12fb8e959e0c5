/*
 * Binds each stored alarm event to a reminder card in a RecyclerView. For every position, it works
 * out the next trigger time and fills three texts: a weekday-and-time title, how many days away
 * the trigger is, and a subtitle chosen by weekday and hour. The list it shows is the reminders
 * ArrayList, which the owning activity clears and refills. The delete button hands the card's
 * event to the deletion listener.
 */
package com.solmerix.Solmerix.client.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import java.text.DateFormat
import java.util.Calendar

@StabilityInferred(parameters = 0)
class RemindersAdapter(
  val activity: RemindersActivity,
  val reminders: ArrayList<AlarmEvent>,
  val deletionListener: ReminderDeletionListener
) : RecyclerView.Adapter<RemindersAdapter.ReminderViewHolder>() {

  /**
   * Looks up the four card views once per holder; each lookup asserts non-null, so the card layout
   * must contain all four ids.
   */
  class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView = view.findViewById<TextView>(R.id.reminder_list_card_title)!!
    val todayView = view.findViewById<TextView>(R.id.reminder_list_card_today)!!
    val subtitleView = view.findViewById<TextView>(R.id.reminder_list_card_subtitle)!!
    val deleteButton = view.findViewById<ImageView>(R.id.reminder_list_card_delete_button)!!
  }

  override fun getItemCount(): Int {
    return reminders.size
  }

  /**
   * Builds the title and day count from the event's next trigger time, so both change as that time
   * moves.
   */
  override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
    val event = reminders.get(position)
    // The card view model is created on every bind and is used here only for its resources and its
    // event.
    val reminderCardViewModel = ReminderListCardViewModel(alarmEvent = event)
    val resources = reminderCardViewModel.resources
    val alarmEvent = reminderCardViewModel.alarmEvent
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = alarmEvent.getNextTriggerMillis()
    val alarmTime = DateFormat.getTimeInstance(DateFormat.SHORT)
        .format(calendar.getTime())
    // Calendar numbers days from 1 for Sunday through 7 for Saturday, so the else branch is
    // Sunday; for example, a Monday trigger picks the Monday format, which is filled with the
    // short local time.
    val titleRes = when (calendar.get(Calendar.DAY_OF_WEEK)) {
      2 -> R.string.reminders_list_date_time_format_monday
      3 -> R.string.reminders_list_date_time_format_tuesday
      4 -> R.string.reminders_list_date_time_format_wednesday
      5 -> R.string.reminders_list_date_time_format_thursday
      6 -> R.string.reminders_list_date_time_format_friday
      7 -> R.string.reminders_list_date_time_format_saturday
      else -> R.string.reminders_list_date_time_format_sunday
    }
    val title = resources.getString(titleRes, alarmTime)
    holder.titleView.text = title

    // Midnight at the start of today in local time, so the day count is measured from the calendar
    // day and not from the current moment.
    val today = Calendar.getInstance()
        .apply {
          set(Calendar.HOUR_OF_DAY, 0)
          set(Calendar.MINUTE, 0)
          set(Calendar.SECOND, 0)
          set(Calendar.MILLISECOND, 0)
        }
        .timeInMillis
    val differenceInMs = alarmEvent.getNextTriggerMillis() - today
    // Whole days, truncated: a trigger 3 days and 2 hours after today's midnight gives 3, and one
    // at 23:00 today gives 0.
    val days = (differenceInMs / (1000 * 60 * 60 * 24)).toInt()
    // A count of 0 shows today and 1 shows tomorrow; any other count goes through the plural
    // string with the count as its argument, so 3 gives the three-days text.
    val forDays = when {
      days != 0 && days != 1 -> resources.getQuantityString(R.plurals.reminder_card_in_x_days_plural, days, days)
      days == 1 -> resources.getString(R.string.reminder_card_tomorrow)
      else -> resources.getString(R.string.reminder_card_today)
    }
    holder.todayView.text = forDays

    val hourOfDay = alarmEvent.hourOfDay
    // Only the day-of-week field is set from the event, so the subtitle follows the event's own
    // weekday rather than the computed trigger date.
    val alarmcalendar = Calendar.getInstance()
        .apply {
          set(Calendar.DAY_OF_WEEK, alarmEvent.dayOfWeek)
        }

    // Each weekday picks one of three texts by hour: 4 to 11 is morning, 12 to 15 is midday, and
    // every other hour, 16 to 23 and 0 to 3, counts as evening; for example, hour 2 on a Tuesday
    // gives the Tuesday evening text.
    val subtitle = when (alarmcalendar.get(Calendar.DAY_OF_WEEK)) {
      2 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_monday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_monday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_monday)
        }
      }
      3 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_tuesday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_tuesday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_tuesday)
        }
      }
      4 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_wednesday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_wednesday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_wednesday)
        }
      }
      5 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_thursday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_thursday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_thursday)
        }
      }
      6 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_friday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_friday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_friday)
        }
      }
      7 -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_saturday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_saturday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_saturday)
        }
      }
      else -> {
        when (hourOfDay) {
          in 4..11 -> resources.getString(R.string.reminder_card_subtitle_morning_sunday)
          in 12..15 -> resources.getString(R.string.reminder_card_subtitle_midday_sunday)
          else -> resources.getString(R.string.reminder_card_subtitle_evening_sunday)
        }
      }
    }

    holder.subtitleView.text = subtitle

    // The listener gets the event captured at bind time; after it updates the repo, the activity
    // refills the list, which rebinds every card.
    holder.deleteButton.setOnClickListener {
      deletionListener.onReminderDeleted(event)
    }
  }

  /**
   * Inflates without attaching, so the RecyclerView adds the card to the parent itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
    return ReminderViewHolder(
        LayoutInflater.from(activity)
            .inflate(R.layout.view_reminder_card, parent, false)
    )
  }

  /**
   * Implemented by RemindersActivity, which cancels the alarm and reloads the list.
   */
  interface ReminderDeletionListener {
    fun onReminderDeleted(alarmEvent: AlarmEvent)
  }
}
