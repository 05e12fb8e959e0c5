/*
 * Implements the checked-change callback with an empty body, so checked changes trigger nothing.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.widget.CompoundButton

class NoOpCheckedChangeListener : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
}
