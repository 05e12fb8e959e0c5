/*
 * Shows the user's reminders and lets them add or delete them. Changes go to the view model's
 * scheduler and its repo, and then the activity reloads the event list into alarmEventsLiveData. A
 * mediator turns each list into a ViewState with a title, and one observer applies that state to
 * the screen. When the list is empty, a ReminderSetupView fills the content area and the list is
 * hidden; once a reminder exists, the setup view is removed. The setup view reports new reminders
 * through onReminderSet, and the adapter reports deletions through onReminderDeleted.
 */
package com.solmerix.Solmerix.client.reminders

import android.app.AlarmManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.reminders.setup.ReminderSetupView
import com.solmerix.Solmerix.client.reminders.setup.ReminderSetupViewModel
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.AddReminderEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
class RemindersActivity : BaseActivity(), RemindersAdapter.ReminderDeletionListener, ReminderSetupView.Listener {

  /**
   * Constructed directly with the activity rather than through a ViewModelProvider, so each
   * activity instance gets a fresh view model and its state.
   */
  val viewModel = RemindersViewModel()

  lateinit var remindersRecycler: RecyclerView

  lateinit var remindersAdapter: RemindersAdapter

  lateinit var title: TextView

  lateinit var subtitleView: View

  lateinit var remindersContentView: ViewGroup

  /**
   * Non-null only while the list is empty and the setup flow is on screen; both onBackPressed and
   * the state observer test it.
   */
  var reminderSetupView: ReminderSetupView? = null

  /**
   * Stores the event first, then schedules its next trigger with a pending intent keyed by the
   * event's request code, then reloads the list so the screen switches from setup to list.
   */
  override fun onReminderSet(alarmEvent: AlarmEvent) {

    val alarmScheduler = viewModel.alarmScheduler
    alarmScheduler.repo.addAlarmEvent(alarmEvent)
    val alarmManager = alarmScheduler.alarmManager
    val triggerAtMillis = alarmEvent.getNextTriggerMillis()
    val pendingIntent = alarmScheduler.createPendingIntent(alarmEvent.getRequestCode())
    // From API 23, setAndAllowWhileIdle lets the wake-up alarm fire even in Doze; older versions
    // use plain set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    } else {
      alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }
    // Reading the list back from the repo, rather than appending locally, keeps the shown list
    // equal to what is stored.
    viewModel.alarmEventsLiveData.value = alarmScheduler.repo.getAlarmEvents()

    // The analytics event carries the weekday name in the device locale and the hour and minute
    // joined as text.
    val data = Pair("weekday", getWeekday(alarmEvent))
    val props = Pair("time_of_day", "${alarmEvent.hourOfDay}${alarmEvent.minute}")

    val properties = HashMap<String, String>()
    properties.putAll(mapOf(data, props))
    MixpanelTracker.track(AddReminderEvent("Add Reminder", properties))
  }

  /**
   * Cancels through the scheduler, then reloads from the repo; if this leaves the list empty, the
   * observer brings the setup view back.
   */
  override fun onReminderDeleted(alarmEvent: AlarmEvent) {
    viewModel.alarmScheduler.cancelAlarm(alarmEvent)
    viewModel.alarmEventsLiveData.value = viewModel.alarmScheduler.repo.getAlarmEvents()
  }

  /**
   * Sets only the day-of-week field on the current time, so the name follows alarmEvent.dayOfWeek,
   * read as a Calendar constant where 1 is Sunday.
   */
  private fun getWeekday(alarmEvent: AlarmEvent): String {
    return Calendar.getInstance()
        .apply { set(Calendar.DAY_OF_WEEK, alarmEvent.dayOfWeek) }
        .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
  }

  /**
   * While the setup view is on any step other than SUGGESTED_TIME, back returns to that step
   * instead of leaving; otherwise the activity closes as usual.
   */
  override fun onBackPressed() {
    if (reminderSetupView != null
        && reminderSetupView!!.viewModel.stateValue.setupStep != ReminderSetupViewModel.SetupStep.SUGGESTED_TIME) {
      reminderSetupView!!.viewModel.setStep(ReminderSetupViewModel.SetupStep.SUGGESTED_TIME)
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Seeded before the source is added, because the mediator callback reads the current state
    // with a non-null assertion.
    viewModel.stateLiveData.value = RemindersViewModel.ViewState(alarmList = listOf(), title = "")

    // Each new event list becomes a fresh ViewState; an empty list picks the setup title, and any
    // other list picks the plain reminders title.
    viewModel.stateLiveData.addSource(viewModel.alarmEventsLiveData) {
      val title = viewModel.stateLiveData.value!!
      val isEmpty = it.isEmpty()
      viewModel.stateLiveData.value = RemindersViewModel.ViewState(
          title = if (isEmpty) viewModel.resources.getString(R.string.reminders_title_setup_new_reminders)
          else viewModel.resources.getString(R.string.reminders_title), alarmList = it
      )
    }
    // The mediator forwards this value only once it has an active observer, which is after observe
    // below and once the activity is started.
    viewModel.alarmEventsLiveData.value = viewModel.alarmScheduler.repo.getAlarmEvents()

    setContentView(R.layout.activity_reminders)

    // The back button leaves the screen directly, without stepping back through the reminder setup.
    findViewById<ImageView>(R.id.back_button)!!.setOnClickListener { super.onBackPressed() }
    remindersContentView = findViewById(R.id.reminders_content_view)!!
    remindersRecycler = findViewById(R.id.reminders_recycler_view)!!
    remindersRecycler.layoutManager = LinearLayoutManager(this)
    // The adapter gets its own empty list, which the state observer refills; this activity serves
    // as both context and deletion listener.
    remindersAdapter = RemindersAdapter(this, ArrayList(), this)
    remindersRecycler.adapter = remindersAdapter
    title = findViewById(R.id.reminders_activity_title)!!
    subtitleView = findViewById(R.id.reminder_subtitle_container)!!

    // Runs on every state change and is the only place that swaps between the setup view and the
    // list.
    viewModel.stateLiveData.observe(this, {
      val alarmList = it.alarmList
      val isEmpty = alarmList.isEmpty()

      // Adds the setup view only if none is shown, so repeated empty states do not stack copies.
      if (reminderSetupView == null
          && isEmpty) {
        reminderSetupView = ReminderSetupView(this, null).apply {
          setReminderSetupListener(this@RemindersActivity)
          setLifecycleOwner(this@RemindersActivity)
          layoutParams = RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT
          )
          remindersContentView.addView(this)
        }
      } else if (reminderSetupView != null && !isEmpty) {
        remindersContentView.removeView(reminderSetupView)
        reminderSetupView = null
      }

      remindersRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
      subtitleView.visibility = if (isEmpty) View.GONE else View.VISIBLE
      title.text = it.title

      // The adapter's list is cleared and refilled in place, since the adapter holds this same
      // ArrayList, and then fully redrawn.
      remindersAdapter.reminders.clear()
      remindersAdapter.reminders.addAll(alarmList)
      remindersAdapter.notifyDataSetChanged()
    })
  }
}
