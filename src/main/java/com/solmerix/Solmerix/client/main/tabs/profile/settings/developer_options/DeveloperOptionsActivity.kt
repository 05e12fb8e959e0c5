package com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.solmerix.Solmerix.R
import com.solmerix.skillshareapi.configuration.ApiConfig

/**
 * Developer options: the backend the app talks to, picked in the endpoint spinner (the given
 * endpoints, then "local"); the choice is stored by ApiConfig and applies to the next requests.
 * Reached by the long press on the welcome screen's title.
 */
class DeveloperOptionsActivity : AppCompatActivity() {

  lateinit var endpointSpinner: Spinner

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.profile_view_developer_options)
    val toolbar = findViewById<Toolbar>(R.id.view_developer_options_toolbar)!!
    toolbar.title = TITLE
    toolbar.setNavigationOnClickListener { finish() }

    endpointSpinner = findViewById<Spinner>(R.id.view_developer_options_endpoint_spinner)!!
    val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ApiConfig.endpointLabels())
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    endpointSpinner.adapter = adapter
    endpointSpinner.setSelection(ApiConfig.selectedEndpointIndex, false)
    endpointSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position != ApiConfig.selectedEndpointIndex) {
          ApiConfig.selectedEndpointIndex = position
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
  }

  companion object {
    const val TITLE = "Developer Options"
  }
}
