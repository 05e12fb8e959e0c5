/*
 * Hosts the projects inspiration Compose screen inside a fragment and tells its view model when
 * the screen is entered or left. Entry is reported from onResume or from setUserVisibleHint,
 * whichever happens second, and the pending selection is handed over once and then cleared.
 * Telemetry is switched off when the page is paused or hidden. A foreground listener lives from
 * onCreate to onDestroy and marks a refresh as pending.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.AppForegroundTracker
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.main.view.MainActivity

class ProjectsInspirationFragment : BaseFragment(), MainActivity.MainFragment {
    val viewModel = ProjectsInspirationViewModel()
    private val appForegroundTracker = AppForegroundTracker
    private var pendingSelection: String? = null

    // Flags the view model for a refresh when the app comes back to the foreground
    private val foregroundListener = object : AppForegroundTracker.AppForegroundTrackerListener {
        override fun onAppBackgrounded() { }
        override fun onAppForegrounded() {
            viewModel.refreshPending = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy so the tracker does not keep holding this fragment
        // after it is gone.
        appForegroundTracker.listeners.add(foregroundListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_projects_inspiration, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        appForegroundTracker.listeners.remove(foregroundListener)
    }

    override fun onPause() {
        // A page that is not visible already had telemetry turned off in setUserVisibleHint.
        if (userVisibleHint) viewModel.telemetry.enabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            viewModel.onScreenEntered(pendingSelection)
            pendingSelection = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            ProjectsInspirationView(viewModel = viewModel)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Read before super changes the hint, so a repeated true does not report entry twice.
        val wasVisible = userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Covers a page that becomes visible while already resumed; a page not yet resumed
            // reports entry from onResume instead.
            if (isResumed && !wasVisible) {
                viewModel.onScreenEntered(pendingSelection)
                pendingSelection = null
            }
        } else viewModel.telemetry.enabled = false
    }
}
