/*
 * Holds the reminders screen's state: a raw event list and a ViewState mediator that the activity
 * wires to that list. It also holds an alarm scheduler over a repo of alarm events, and the app
 * resources used for the titles.
 */
package com.solmerix.Solmerix.client.reminders

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.Solmerix.util.alarm.AlarmScheduler
import com.solmerix.Solmerix.util.alarm.data.AlarmEventRepoSharedPrefs

@StabilityInferred(parameters = 0)
class RemindersViewModel : ViewModel() {

  /**
   * Title and list are always replaced together, so the observer never sees a title that does not
   * match the list.
   */
  data class ViewState(
    val alarmList: List<AlarmEvent>,
    val title: String
  )

  val stateLiveData = MediatorLiveData<ViewState>()
  val alarmEventsLiveData = MutableLiveData<List<AlarmEvent>>()

  val alarmScheduler = AlarmScheduler(
      application = Solmerix.getContext(),
      repo = AlarmEventRepoSharedPrefs()
  )
  val resources = Solmerix.getContext().resources
}
