/*
 * Holds one alarm event for a single reminder card, together with the app resources that the
 * adapter uses to build that card's text.
 */
package com.solmerix.Solmerix.client.reminders

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.alarm.AlarmEvent

@StabilityInferred(parameters = 0)
class ReminderListCardViewModel(val alarmEvent: AlarmEvent) : ViewModel() {

  val resources: Resources = Solmerix.getStaticResources()

}
