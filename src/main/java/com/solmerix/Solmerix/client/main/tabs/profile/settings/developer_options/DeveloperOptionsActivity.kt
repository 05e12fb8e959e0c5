package com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.solmerix.skillshareapi.configuration.ApiConfig

/**
 * Developer options: the backend the app talks to, picked from the endpoint list; the choice is
 * stored by ApiConfig and applies to the next requests.
 */
class DeveloperOptionsActivity : AppCompatActivity() {

  lateinit var endpointList: ListView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = TITLE
    endpointList = ListView(this)
    endpointList.choiceMode = ListView.CHOICE_MODE_SINGLE
    endpointList.adapter = ArrayAdapter(
      this,
      android.R.layout.simple_list_item_single_choice,
      ApiConfig.endpointLabels()
    )
    endpointList.setItemChecked(ApiConfig.selectedEndpointIndex, true)
    endpointList.setOnItemClickListener { _, _, position, _ ->
      ApiConfig.selectedEndpointIndex = position
    }
    setContentView(endpointList)
  }

  companion object {
    const val TITLE = "Developer Options"
  }
}
