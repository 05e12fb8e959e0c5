/*
 * Drives the projects tab of a course details screen, showing a featured projects row, a list of
 * downloadable resources and the course description, with loading and offline states. Views are
 * looked up in onViewCreated, and LiveData observers are attached there only if viewModel was
 * assigned before the view was created. The fragment never creates the model itself. Each LiveData
 * value from ProjectsViewModel sets what is visible, while one-shot events start navigation, show
 * a snackbar or request storage permission. tabEvents forwards screen transitions and description
 * clicks to the hosting activity, and retry, click and permission results go to
 * ProjectsFragmentCallback or ProjectsFragmentClickListener holding this fragment.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.component.project.collection_row.ProjectCollectionRow
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel
import com.solmerix.Solmerix.client.course_details.projects.projectsList.view.ProjectsListActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewClassProjectsTabEvent
import com.solmerix.Solmerix.util.classextensions.setVisible
import io.reactivex.subjects.PublishSubject

class ProjectsFragment : BaseFragment(), ProjectsView, CourseDetailsActivity.TabFragment {

    /**
     * Must be assigned from outside before onViewCreated runs; if it is not, setupObservers is
     * skipped and the view stays unbound for that view lifetime.
     */
    lateinit var viewModel: ProjectsViewModel
    /**
     * When null, every notification to the host is silently dropped because each send goes through
     * a safe call.
     */
    var tabEvents: PublishSubject<CourseDetailsActivity.TabEvent>? = null

    lateinit var loadingView: View
    lateinit var scrollView: NestedScrollView
    lateinit var offlineView: OfflineView

    lateinit var description: TextView
    lateinit var descriptionTitle: TextView

    lateinit var projectsRowView: ProjectCollectionRow

    lateinit var resourcesView: ProjectResourcesView
    lateinit var resourcesTitle: TextView

    /**
     * Registered during field initialization so it exists before the fragment is created, as the
     * Activity Result API requires; the grant result goes to ProjectsFragmentCallback.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ProjectsFragmentCallback(this)
    )

    /**
     * Reads the string through the application context, so it works even before this fragment is
     * attached.
     */
    override fun getTitle(): String {
        return Solmerix.getContext().getString(R.string.projects_tab_title)
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_course_details_projects, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses !! so a layout missing one of these ids fails here with a
        // NullPointerException rather than later in an observer.
        offlineView = view.findViewById<OfflineView>(R.id.fragment_course_details_projects_offline_view)!!
        description = view.findViewById<TextView>(R.id.fragment_course_details_projects_description)!!
        descriptionTitle =
            view.findViewById<TextView>(R.id.fragment_course_details_projects_description_title)!!
        projectsRowView =
            view.findViewById<ProjectCollectionRow>(R.id.fragment_course_details_projects_course_featured_projects_row)!!
        resourcesView =
            view.findViewById<ProjectResourcesView>(R.id.fragment_course_details_projects_course_resources_container)!!
        resourcesTitle = view.findViewById<TextView>(R.id.fragment_course_details_projects_course_resources_title)!!
        loadingView = view.findViewById<View>(R.id.fragment_course_details_projects_loading_progress_wheel)!!
        scrollView = view.findViewById<NestedScrollView>(R.id.fragment_course_details_projects_scroll_view)!!

        // Guards against touching an unassigned lateinit model, which would throw
        // UninitializedPropertyAccessException.
        if (::viewModel.isInitialized) {
            setupObservers()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the model is set, so tracking is skipped in that case; the
        // event carries an empty map plus the model's tracked properties and user.
        if (isVisibleToUser && ::viewModel.isInitialized) {
            viewModel.tracker.track(
                ViewClassProjectsTabEvent(
                    "Viewed-Class-ProjectsTab",
                    HashMap<String, Any>(),
                    viewModel.trackedProperties,
                    viewModel.appUser
                )
            )
        }
    }

    fun setupObservers() {
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not collect duplicates.
        viewModel.loadError.observe(viewLifecycleOwner) { error ->
            setVisible(offlineView, error)
        }
        // A new callback object is attached on every setup, replacing any earlier retry listener.
        offlineView.setOnRetryListener(ProjectsFragmentCallback(this))

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            setVisible(loadingView, isLoading)
        }

        viewModel.featuredProjects.observe(viewLifecycleOwner) { featuredProjects ->
            projectsRowView.bindFeaturedProjects(featuredProjects.featuredProjects)
            // The title receives the total project count, while the row binds only the featured
            // subset.
            projectsRowView.setTitle(featuredProjects.totalProjects)
        }
        projectsRowView.setOnRowActionButtonClickListener(
            ProjectsFragmentClickListener(
                this,
                1
            )
        )

        viewModel.isFree.observe(viewLifecycleOwner) { isFree ->
            // Paid class viewed by a non-member: leave room at the bottom for the call-to-action.
            if (!isFree && !Solmerix.sessionManager.getCurrentUser().isMember()) {
                // Only bottom padding is set, and no branch clears it, so once applied it stays
                // for this view even if a later value is true.
                scrollView.setPadding(
                    0,
                    0,
                    0,
                    resources.getDimension(R.dimen.class_details_projects_cta_padding).toInt()
                )
            }
        }

        viewModel.courseResources.observe(viewLifecycleOwner) { projectResources ->
            resourcesView.setResources(projectResources)
            // The list is handed to resourcesView before this check, so an empty list still
            // replaces any earlier resources even though both views are then hidden.
            if (projectResources.isEmpty()) {
                resourcesTitle.visibility = View.GONE
                resourcesView.visibility = View.GONE
            } else {
                resourcesTitle.visibility = View.VISIBLE
                resourcesView.visibility = View.VISIBLE
                // The count is passed as a string; for example, three resources insert "3" into
                // the title format.
                resourcesTitle.text =
                    getString(
                        R.string.projects_tab_project_resources_title,
                        projectResources.size.toString()
                    )
            }
        }

        viewModel.formattedDescription.observe(viewLifecycleOwner) { formattedDescription ->
            if (formattedDescription.formattedDescription.isEmpty()) {
                description.visibility = View.GONE
                descriptionTitle.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = formattedDescription.formattedDescription
                descriptionTitle.visibility = View.VISIBLE
            }
        }
        description.setOnClickListener(ProjectsFragmentClickListener(this, 0))


        // getContentIfNotHandled returns the content only on the first read, so an event is not
        // replayed when observers are attached again; a full description click is passed to the
        // host through tabEvents rather than handled here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { projectsEvent ->
                when (projectsEvent) {
                    is ProjectsViewModel.ProjectsEvent.NavigateToAllProjects -> {
                        // The host is told before the new activity starts, so it can react to
                        // leaving the tab.
                        tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
                        val intent = Intent(context, ProjectsListActivity::class.java).apply {
                            // The list screen receives the course id under "sku" and the project
                            // count under "projects".
                            putExtra("sku", projectsEvent.courseId)
                            putExtra("projects", projectsEvent.projectCount)
                        }
                        startActivity(intent)
                    }
                    is ProjectsViewModel.ProjectsEvent.ShowFullProjectDescription -> tabEvents?.onNext(
                        CourseDetailsActivity.TabEvent.ProjectDescriptionClicked(projectsEvent.description)
                    )
                    is ProjectsViewModel.ProjectsEvent.NavigateToProject -> {
                        // Same host notification as for the all-projects list, sent before opening
                        // a single project.
                        tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
                        startActivity(
                            ProjectDetailActivity.getLaunchIntent(
                                requireContext(),
                                projectsEvent.projectId,
                                projectsEvent.coverImage,
                                projectsEvent.title,
                                ProjectDetailActivity.LaunchedVia.COURSE_DETAILS
                            )
                        )
                    }
                    is ProjectsViewModel.ProjectsEvent.ShowResourceDownloadStarted -> {
                        // The snackbar is anchored to the activity's content root, so it does not
                        // depend on this fragment's layout.
                        Snackbar.make(
                            requireActivity().findViewById<View>(android.R.id.content)!!,
                            R.string.projects_tab_message_resource_download_started,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    is ProjectsViewModel.ProjectsEvent.RequestDownloadPermission -> {
                        // On API 30 and above the download proceeds without checking
                        // WRITE_EXTERNAL_STORAGE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            viewModel.downloadResource()
                        } else {
                            // The granted constant is matched against the check result, so any
                            // value other than PERMISSION_GRANTED falls to the request branch.
                            when (PackageManager.PERMISSION_GRANTED) {
                                ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) -> {
                                    viewModel.downloadResource()
                                }
                                else -> {
                                    // The user's answer arrives asynchronously through the
                                    // callback registered with permissionLauncher, not in this
                                    // method.
                                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
