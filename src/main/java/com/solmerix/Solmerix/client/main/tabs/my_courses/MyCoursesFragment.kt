/*
 * Builds the avatar tab on MyCoursesViewModel. Taps go into the view model: the settings menu item
 * sends an action directly, and the six rows go through MyCoursesClickListener. The view model
 * answers through LiveData. Its loading, header and list values drive the spinner, the user's name
 * and the download count, and its events start the matching screens. The view model and the view
 * fields are set anew in each onViewCreated, and every observer uses the view's lifecycle, so they
 * follow the current view rather than the fragment.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.feature.savedlearningpaths.SavedLearningPathsActivity

/**
 * The avatar tab: the signed-in user's name, links to downloads (with the count of downloaded
 * classes), saved classes, lists, watch history, saved learning paths and the profile, and
 * settings in the toolbar menu.
 */
class MyCoursesFragment : Fragment() {

    lateinit var viewModel: MyCoursesViewModel
    lateinit var nameView: TextView
    lateinit var progressView: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.profile_fragment_my_courses, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built from the view's lifecycle, not the fragment's, so each new view of this fragment
        // gets its own view model.
        viewModel = MyCoursesViewModel(viewLifecycleOwner.lifecycle)
        nameView = view.findViewById<TextView>(R.id.my_courses_name)!!
        progressView = view.findViewById<ProgressBar>(R.id.my_courses_progress)!!

        val toolbar = view.findViewById<Toolbar>(R.id.my_courses_toolbar)!!
        toolbar.inflateMenu(R.menu.profile_menu_me_page)
        // Only the settings item is consumed by returning true; any other item returns false, so
        // the toolbar treats it as unhandled.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_me_page_action_settings) {
                viewModel.actionSubject.onNext(MyCoursesViewModel.Action.SettingsClicked)
                true
            } else {
                false
            }
        }

        // The index in this list is the variant given to MyCoursesClickListener: downloads 0,
        // saved classes 1, lists 2, watch history 3, saved learning paths 4, profile 5. Reordering
        // the list changes which number each row sends.
        val rows = listOf(
            R.id.my_courses_downloads, R.id.my_courses_saved_classes, R.id.my_courses_lists,
            R.id.my_courses_watch_history, R.id.my_courses_saved_learning_paths, R.id.my_courses_profile
        )
        rows.forEachIndexed { variant, id ->
            view.findViewById<View>(id)!!.setOnClickListener(MyCoursesClickListener(this, variant))
        }

        // loading is nullable, and null counts as not loading, which hides the spinner.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            progressView.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.headerLiveData.observe(viewLifecycleOwner) { header ->
            nameView.text = header.username
        }
        val downloadCountView = view.findViewById<TextView>(R.id.my_courses_downloads_count)!!
        viewModel.listLiveData.observe(viewLifecycleOwner) { list ->
            downloadCountView.text = list.downloadCount.toString()
        }
        // Content that is null, or not one of the listed events, falls to else and starts nothing.
        // The profile opened is the signed-in user's, found by the session's current username, and
        // the stitch event's url goes to any app that handles ACTION_VIEW.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            when (val content = event.getContentIfNotHandled()) {
                is MyCoursesViewModel.MyCoursesEvent.NavigateToProfile -> startActivity(
                    ProfileActivity.getLaunchIntent(
                        ProfileActivity.LaunchedVia.USER_PROFILE.value,
                        requireContext(),
                        Solmerix.getSessionManager().currentUser.username
                    )
                )
                is MyCoursesViewModel.MyCoursesEvent.NavigateToSettings ->
                    startActivity(Intent(requireContext(), SettingsActivity::class.java))
                is MyCoursesViewModel.MyCoursesEvent.NavigateToDownloads ->
                    startActivity(Intent(requireContext(), DownloadsActivity::class.java))
                is MyCoursesViewModel.MyCoursesEvent.NavigateToSavedLearningPaths ->
                    startActivity(Intent(requireContext(), SavedLearningPathsActivity::class.java))
                is MyCoursesViewModel.MyCoursesEvent.NavigateToStitch ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content.url)))
                else -> Unit
            }
        }
    }
}
