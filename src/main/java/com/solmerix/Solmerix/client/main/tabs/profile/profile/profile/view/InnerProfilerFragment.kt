/*
 * Hosts one profile's content rows and switches its views according to the states published by
 * InnerProfileViewModel. The username comes from the fragment arguments set by newInstanceForUser,
 * or from the session user when there are no arguments. onViewCreated binds the views, starts a
 * load and then observes viewState. The offline view's retry button calls refresh, which runs the
 * same load again. onDestroy clears the view model's pending requests.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.component.project.carousel.ProjectCarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloud
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.util.classextensions.showIf

class InnerProfilerFragment : BaseFragment() {
    private lateinit var courseRow: CourseCarouselView
    private lateinit var projectRow: ProjectCarouselView
    private lateinit var tagCloud: TagCloud
    private lateinit var offlineView: OfflineView
    private lateinit var emptyView: View
    private lateinit var noActivitySubtitle: CustomTextView
    private lateinit var privateProfileView: View
    private lateinit var profileView: LinearLayout
    private lateinit var loading: View
    /**
     * The view model is a plain field, so it is created with the fragment instance and not kept by
     * a ViewModelProvider.
     */
    private val viewModel = InnerProfileViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when the key is absent. This is null only when the fragment has
        // no arguments at all.
        viewModel.selectedUsername = arguments?.getInt(USERNAME_ARGUMENT_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_inner, container, false)
    }

    override fun onDestroy() {
        viewModel.onDetach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        courseRow = requireView().findViewById(R.id.fragment_profile_teaching_course_row)
        projectRow = requireView().findViewById(R.id.fragment_profile_project_row)
        tagCloud = requireView().findViewById(R.id.fragment_profile_interested_in_row)
        offlineView = requireView().findViewById(R.id.fragment_profile_offline_view)
        emptyView = requireView().findViewById(R.id.fragment_profile_empty_view)
        privateProfileView = requireView().findViewById(R.id.fragment_profile_private_user_view)
        profileView = requireView().findViewById(R.id.fragment_profile_inner_content)
        noActivitySubtitle = requireView().findViewById(R.id.no_activity_subtitle)
        loading = requireView().findViewById(R.id.fragment_profile_content_loading)
        offlineView.setOnRetryListener{
            refresh()
        }
        // The session user's username is used only when arguments is null. A bundle without the
        // key gives 0.
        val username = arguments?.getInt(USERNAME_ARGUMENT_KEY)
            ?: Solmerix.getSessionManager().currentUser.username

        // The load starts before the observer is registered. Values are posted asynchronously and
        // LiveData replays its latest value to a new observer, so the first state is still
        // received.
        viewModel.loadViewState(username)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and restarts
        // it for a new view.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is InnerProfileViewModel.ViewState.User -> {
                    showLoading(false)
                    showOfflineView(false)
                    showPrivateProfileView(false)
                    // Shows the empty view only when courses, projects and tags are all empty. One
                    // non-empty list is enough to show the content rows.
                    if (it.courses.isEmpty() &&
                        it.projects.isEmpty() &&
                        it.tags.isEmpty()) {
                        showEmptyView(true)
                        showProfileContent(false)
                        // The session user sees a fixed message. Another user's message is
                        // formatted with that user's first name.
                        if (it.isCurrentUser) {
                            noActivitySubtitle.setText(R.string.user_has_no_activity)
                        } else {
                            noActivitySubtitle.text =
                                getString(R.string.current_user_has_no_activity_yet, it.user.firstName)
                        }
                        return@Observer
                    }
                    showEmptyView(false)
                    showProfileContent(true)
                    courseRow.setCourses(it.courses)
                    projectRow.setProjects(it.projects)
                    tagCloud.setUserTags(it.tags)
                }
                is InnerProfileViewModel.ViewState.OfflineCurrentUser -> {
                    // This branch sets the same visibilities as the Offline branch below, and the
                    // carried user is not read here.
                    showLoading(false)
                    showOfflineView(true)
                    showProfileContent(false)
                    showPrivateProfileView(false)
                }
                is InnerProfileViewModel.ViewState.Loading -> {
                    showLoading(true)
                    showOfflineView(false)
                    showProfileContent(false)
                    showPrivateProfileView(false)
                }
                is InnerProfileViewModel.ViewState.Offline -> {
                    showLoading(false)
                    showOfflineView(true)
                    showProfileContent(false)
                    showPrivateProfileView(false)
                }
                is InnerProfileViewModel.ViewState.Private -> {
                    showLoading(false)
                    showOfflineView(false)
                    showProfileContent(false)
                    showPrivateProfileView(true)
                }
            }
        })
    }

    fun refresh() {
        // The username is resolved the same way as in onViewCreated, so a retry reloads the same
        // profile.
        viewModel.loadViewState(arguments?.getInt(USERNAME_ARGUMENT_KEY) ?: Solmerix.getSessionManager().currentUser.username)
    }

    fun showEmptyView(shouldShow: Boolean) {
        emptyView.showIf(shouldShow)
    }

    fun showLoading(shouldShow: Boolean) {
        loading.showIf(shouldShow)
    }

    fun showOfflineView(shouldShow: Boolean) {
        offlineView.showIf(shouldShow)
    }

    private fun showPrivateProfileView(shouldShow: Boolean) {
        privateProfileView.showIf(shouldShow)
    }

    private fun showProfileContent(shouldShow: Boolean) {
        profileView.showIf(shouldShow)
    }

    /**
     * newInstanceForUser stores the username under USERNAME_ARGUMENT_KEY, which onCreate,
     * onViewCreated and refresh read back.
     */
    companion object {
        const val USERNAME_ARGUMENT_KEY = "USERNAME_ARGUMENT_KEY"
        @JvmStatic
        fun newInstanceForUser(username: Int): InnerProfilerFragment {
            return InnerProfilerFragment().apply {
                arguments = Bundle().apply {
                    putInt(USERNAME_ARGUMENT_KEY, username)
                }
            }
        }
    }
}
