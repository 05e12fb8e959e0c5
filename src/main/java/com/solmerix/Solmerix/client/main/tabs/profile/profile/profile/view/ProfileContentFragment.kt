/*
 * Shows a user's profile inside a fragment, switching between loading, offline, private, empty and
 * populated layouts. The fragment reads a user id from its arguments, asks ProfileContentViewModel
 * to load that profile, then observes viewState and turns each state into visibility changes. For
 * a loaded user it also binds courses, projects and tags to three rows. The view model belongs to
 * this fragment instance, and its disposables are released in onDestroy. The view lookups in
 * onViewCreated run before the observer is registered, so every branch can touch the lateinit
 * views.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.component.project.carousel.ProjectCarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloud
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.util.classextensions.setVisible

class ProfileContentFragment : BaseFragment() {

    /**
     * These lateinit views are assigned in onViewCreated; reading any of them before that throws.
     */
    private lateinit var loadingView: View
    private lateinit var profileView: View
    private lateinit var privateProfileView: View
    private lateinit var offlineView: OfflineView
    private lateinit var emptyView: View
    private lateinit var emptyViewSubtitle: TextView
    private lateinit var followedTagsRow: TagCloud
    private lateinit var teachingCourseRow: CourseCarouselView
    private lateinit var projectRow: ProjectCarouselView

    /**
     * Built directly rather than through a provider, so each new fragment instance starts with a
     * fresh view model.
     */
    val viewModel = ProfileContentViewModel()

    // region lifecycle
    // ============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is missing, so this is null only when the fragment
        // has no arguments bundle at all.
        viewModel.userId = arguments?.getInt(USERNAME_ARGUMENT_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_profile_inner, container, false)

    override fun onDestroy() {
        // Disposing before super ties the view model's subscriptions to the fragment's lifetime,
        // not to its view's.
        viewModel.disposables.dispose()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get views

        teachingCourseRow = view.findViewById(R.id.fragment_profile_teaching_course_row)!!
        projectRow = view.findViewById(R.id.fragment_profile_project_row)!!
        followedTagsRow = view.findViewById(R.id.fragment_profile_interested_in_row)!!
        offlineView = view.findViewById(R.id.fragment_profile_offline_view)!!
        emptyView = view.findViewById(R.id.fragment_profile_empty_view)!!
        privateProfileView = view.findViewById(R.id.fragment_profile_private_user_view)!!
        profileView = view.findViewById(R.id.fragment_profile_inner_content)!!
        emptyViewSubtitle = view.findViewById(R.id.no_activity_subtitle)!!
        loadingView = view.findViewById(R.id.fragment_profile_content_loading)!!


        // set listeners

        offlineView.setOnRetryListener(ProfileContentClickListener<Any>(this, 1))

        // The fallback to the current user's username applies only when arguments is null; a
        // bundle without the key yields 0, not the fallback.
        val userId =
            arguments?.getInt(USERNAME_ARGUMENT_KEY) ?: Solmerix.getSessionManager().currentUser.username

        // Loading starts before the observer is attached on the next line.
        viewModel.loadProfile(userId)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Every branch
        // except Loading sets all five containers, leaving exactly one of offline, private or
        // profile visible. Loading only turns the spinner on and leaves the other containers as
        // they were.
        viewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            when (viewState) {
                is ProfileContentViewModel.ViewState.Offline -> {
                    showLoading(false)
                    setEmptyVisible(false)
                    setPrivateProfileVisible(false)
                    setProfileVisible(false)
                    setOfflineVisible(true)
                }

                is ProfileContentViewModel.ViewState.OfflineCurrentUser -> {
                    showLoading(false)
                    setEmptyVisible(false)
                    setProfileVisible(false)
                    setPrivateProfileVisible(false)
                    setOfflineVisible(true)
                }

                is ProfileContentViewModel.ViewState.Private -> {
                    setOfflineVisible(false)
                    showLoading(false)
                    setEmptyVisible(false)
                    setProfileVisible(false)
                    setPrivateProfileVisible(true)
                }

                is ProfileContentViewModel.ViewState.User -> {
                    // The names bind by component position in ViewState.User, so reordering that
                    // class's properties silently swaps these values.
                    val (
                        user,
                        courses,
                        projects,
                        tags,
                        isCurrentUser,
                    ) = viewState

                    // Play buttons appear only on the viewer's own profile.
                    teachingCourseRow.showPlayButtons(isCurrentUser)
                    teachingCourseRow.setVisible(courses.isNotEmpty())
                    teachingCourseRow.setTitle(getString(R.string.profile_row_teaching_title))
                    // The listeners are rebuilt on every User emission; the integer arguments tell
                    // the rows apart.
                    teachingCourseRow.setOnItemClickListener(
                        ProfileContentClickListener(this, 0)
                    )
                    teachingCourseRow.setOnRowActionButtonClickListener(
                        ProfileContentRowActionListener(
                            this,
                            user,
                            0,
                        )
                    )
                    teachingCourseRow.bindTo(courses)

                    // Each row hides itself when its list is empty.
                    projectRow.setVisible(projects.isNotEmpty())
                    projectRow.setTitle(getString(R.string.project_tab_project_row_title))
                    projectRow.setOnItemClickListener(
                        ProfileContentClickListener(this, 2)
                    )
                    projectRow.setOnRowActionButtonClickListener(
                        ProfileContentRowActionListener(
                            this,
                            user,
                            1,
                        )
                    )
                    // The projects are copied into a new ArrayList before being handed to the
                    // adapter.
                    projectRow.carouselAdapter.items = ArrayList(projects)

                    // On the viewer's own profile the tag row stays visible even with no tags,
                    // using the tag-cloud title instead.
                    followedTagsRow.setVisible(tags.isNotEmpty() || isCurrentUser)
                    followedTagsRow.setTitle(getString(
                        if (isCurrentUser)
                            R.string.profile_followed_skills_row_tag_cloud_title
                        else
                            R.string.profile_followed_skills_row_title
                    ))

                    followedTagsRow.bindTo(tags)

                    // Example: another user with no courses, projects or tags gives true, so the
                    // empty view shows and all three rows hide. The same data on one's own profile
                    // keeps the empty view hidden and the tag row visible.
                    val noDisplayItems = (
                            courses.isEmpty()
                                    && projects.isEmpty()

                                    && tags.isEmpty()
                            )
                    setEmptyVisible(noDisplayItems && !isCurrentUser)
                    // The subtitle is set whether or not the empty view is shown.
                    emptyViewSubtitle.text = getText(
                        if (isCurrentUser)
                            R.string.profile_row_no_activity_subtitle
                        else
                            R.string.profile_row_no_activity_subtitle_other
                    )
                    setOfflineVisible(false)
                    showLoading(false)
                    setPrivateProfileVisible(false)
                    setProfileVisible(true)
                }

                is ProfileContentViewModel.ViewState.Loading -> { showLoading(true) }
            }
        })
    }
    // endregion

    // region ui
    // ============================================================================================

    private fun setEmptyVisible(visible: Boolean) {
        emptyView.setVisible(visible)
    }

    private fun setProfileVisible(visible: Boolean) {
        profileView.setVisible(visible)
    }

    private fun setOfflineVisible(visible: Boolean) {
        offlineView.setVisible(visible)
    }

    private fun setPrivateProfileVisible(visible: Boolean) {
        privateProfileView.setVisible(visible)
    }

    /**
     * Public, unlike the other visibility helpers, so callers outside this class can toggle the
     * spinner.
     */
    fun showLoading(visible: Boolean) {
        loadingView.setVisible(visible)
    }
    // endregion

    companion object {
        /**
         * Read with getInt in both onCreate and onViewCreated, so whoever creates this fragment
         * must store an Int under this key.
         */
        private const val USERNAME_ARGUMENT_KEY = "USERNAME_ARGUMENT_KEY"
    }
}
