/*
 * Builds the profile screen for one user id: a header, a follow button, a toolbar and a pager with
 * a profile tab, plus an achievements tab when the id is the signed-in user's. The fragment reads
 * its arguments, picks the starting page and pushes an initial view state into
 * OuterProfileViewModel. That state depends on network access and on whether the profile is the
 * viewer's own. Observers on the view model's state, report and block streams then redraw the
 * header, follow button and toolbar, or show toasts and dialogs. Toolbar menu choices feed new
 * events back into the same view model.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.common.button.FollowButton
import com.solmerix.Solmerix.client.common.component.user.button.FollowAuthorButton
import com.solmerix.Solmerix.client.common.component.user.header.UserProfileHeader
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.main.adapter.TabbedNavigationToolbarFragmentPagerAdapter
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.report.ReportViewEvent
import com.solmerix.Solmerix.client.report.ReportViewLogic
import com.solmerix.Solmerix.client.rewards.RewardDashboardView
import com.solmerix.Solmerix.util.CustomDialog
import com.solmerix.Solmerix.util.classextensions.visibleOrGone
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.models.user.User

class OuterProfileFragment : BaseFragment() {

    /**
     * Built directly rather than through a ViewModel provider, so it lives and dies with this
     * fragment instance: it outlasts a recreated view but not a recreated fragment.
     */
    private val viewModel = OuterProfileViewModel()
    private val reportViewLogic = ReportViewLogic
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var followButton: FollowAuthorButton
    private lateinit var header: UserProfileHeader
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    companion object {
        private const val KEY_USERNAME = "KEY_USERNAME"
        private const val KEY_DESTINATION = "KEY_DESTINATION"

        /** The profile of [username] (the viewer's own when it is theirs), opened on [destination]. */
        @JvmStatic
        fun newInstance(username: Int, destination: ProfileActivity.Companion.Destination) = OuterProfileFragment().apply {
            // Only the enum's name is stored; onViewCreated turns it back with valueOf, so
            // renaming a Destination constant breaks arguments saved under the old name.
            arguments = Bundle().apply {
                putInt(KEY_USERNAME, username)
                putString(KEY_DESTINATION, destination.name)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_outer, container, false)
    }

    override fun onDestroy() {
        // Drops any subscriptions still held by the view model once the fragment itself goes away,
        // not just its view.
        viewModel.disposables.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertions make a layout that lacks one of these ids fail here at once,
        // rather than later inside a listener.
        toolbar = view.findViewById(R.id.fragment_profile_toolbar)!!
        toolbarTitle = view.findViewById(R.id.fragment_profile_toolbar_title)!!
        followButton = view.findViewById(R.id.fragment_profile_follow_user_button)!!
        header = view.findViewById(R.id.fragment_profile_user_profile_header)!!
        viewPager = view.findViewById(R.id.fragment_profile_viewpager)!!
        tabLayout = view.findViewById(R.id.fragment_profile_tab_layout)!!

        val currentUserUsername = Solmerix.sessionManager.getCurrentUser().username

        val args = arguments

        val destination: ProfileActivity.Companion.Destination =
            if (args?.getString(KEY_DESTINATION) != null) {
                ProfileActivity.Companion.Destination.valueOf(args.getString(KEY_DESTINATION)!!)
            } else {
                ProfileActivity.Companion.Destination.PROFILE
            }

        // Bundle.getInt returns a plain Int, never null, so the session user's id is used only
        // when arguments is null; a bundle without the key yields 0.
        val argUsername: Int = if (args?.getInt(KEY_USERNAME) != null) {
            args.getInt(KEY_USERNAME)
        } else {
            currentUserUsername
        }

        // Decides both whether the achievements tab exists and whether the tab strip is shown.
        val isItMe = argUsername == currentUserUsername

        // ViewPager / TabLayout setup
        val pagerAdapter = TabbedNavigationToolbarFragmentPagerAdapter(childFragmentManager)

        // Profile tab
        val profileTitle = getString(R.string.profile_profile_tab_title)
        // The content fragment reads the profile's id from its own arguments under this literal
        // key.
        val profileFragment = ProfileContentFragment()
        val profileBundle =
            Bundle().apply { putInt("USERNAME_ARGUMENT_KEY", argUsername) }
        profileFragment.arguments = profileBundle

        pagerAdapter.fragments.add(profileFragment)
        pagerAdapter.titles.add(profileTitle)

        // Tab order matters: the profile page is always index 0, and the achievements page, when
        // present, is index 1, matching the destination switch below.
        if (isItMe) {
            val achievementTitle = getString(R.string.profile_my_achievements_tab_title)
            val achievementFragment = RewardDashboardView()
            pagerAdapter.fragments.add(achievementFragment)
            pagerAdapter.titles.add(achievementTitle)
        }

        // Associate tab titles
        viewPager.adapter = pagerAdapter
        // With at most two pages, a limit of 2 keeps every page alive, so switching tabs never
        // rebuilds a page.
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)

        // Only ordinals 0 and 1 choose a page; any other destination stays on page 0, the
        // ViewPager default.
        when (destination.ordinal) {
            0 -> viewPager.currentItem = 0
            1 -> viewPager.currentItem = 1
        }

        // Hide tabs if not your profile
        if (!isItMe) {
            tabLayout.visibility = View.GONE
        }

        // Clears subscriptions left from an earlier view of this same fragment before a new load
        // starts, so an old response cannot push state into the new view.
        viewModel.disposables.clear()
        val currentUser = viewModel.sessionManager.getCurrentUser()
        viewModel.currentUser = currentUser
        viewModel.isCurrentUser = argUsername == currentUser.username
        // For a NullAppUser no state is pushed here at all, so the screen shows only what the view
        // model's stream already holds.
        if (currentUser !is NullAppUser) {
            if (!viewModel.networkChecker.isConnected()) {
                // Offline, the viewer's own profile can still be drawn from the session's user
                // object; anyone else's cannot, so they get the bare Offline state.
                if (viewModel.isCurrentUser) {
                    viewModel.viewState.setValue(
                        OuterProfileViewModel.ViewState.OfflineCurrentUser(viewModel.currentUser)
                    )
                } else {
                    viewModel.viewState.setValue(OuterProfileViewModel.ViewState.Offline)
                }
            } else {
                // Loading is set before the request, and the observer below ignores it, so the
                // screen keeps its layout defaults until a result arrives.
                viewModel.viewState.setValue(OuterProfileViewModel.ViewState.Loading)
                if (viewModel.isCurrentUser) {
                    viewModel.loadSelfProfile()
                } else {
                    viewModel.loadProfile(argUsername)
                }
            }
        }

        // Registered after the initial setValue; the observer still gets that value when the view
        // lifecycle starts, because LiveData hands a new active observer its latest value.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is OuterProfileViewModel.ViewState.User -> {
                    bindUserHeader(state.user)
                    toolbarTitle.text = state.user.fullname
                    showFollowButton(state.canFollow, state.isFollowing)
                    configureToolbar(state.isCurrentUser)
                }
                is OuterProfileViewModel.ViewState.OfflineCurrentUser -> {
                    showFollowButton(false, false)
                    bindUserHeader(state.user)
                    configureToolbar(true)
                }
                is OuterProfileViewModel.ViewState.Private -> {
                    showFollowButton(false, false)
                    header.visibleOrGone(true)
                    configureToolbar(false)
                }
                is OuterProfileViewModel.ViewState.Offline -> {
                    showFollowButton(false, false)
                    header.visibleOrGone(true)
                    configureToolbar(true)
                }
                else -> Unit
            }
        })

        viewModel.reportEvents.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { reportEvent ->
                when (reportEvent) {
                    is ReportViewEvent.TooManyReports -> {
                        val context = requireContext()
                        reportViewLogic.showMaxReportsExceededToast(context)
                    }
                    is ReportViewEvent.Report -> {
                        val context = requireContext()
                        // Submission happens only from the form's callback, so closing the form
                        // without submitting sends nothing.
                        reportViewLogic.showReportForm(context) {
                            viewModel.submitReport()
                        }
                    }
                    is ReportViewEvent.ReportSubmitted -> {
                        val context = requireContext()
                        reportViewLogic.showReportSuccessToast(context)
                    }
                    is ReportViewEvent.ReportFailed -> {
                        val context = requireContext()
                        reportViewLogic.showReportFailureToast(context)
                    }
                }
            }
        })

        viewModel.blockEvents.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { blockEvent ->
                when (blockEvent) {
                    is OuterProfileViewModel.BlockUserEvent.Blocked -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.block_user_dialog_success,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is OuterProfileViewModel.BlockUserEvent.Failed -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.block_user_dialog_fail,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
    }

    /**
     * Runs on every state that reaches the observer, so a menu is inflated only for profiles that
     * are not the viewer's own. The back arrow closes the whole hosting activity, not just this
     * fragment.
     */
    private fun configureToolbar(isCurrentUser: Boolean) {
        toolbar.setContentInsetStartWithNavigation(0)
        toolbar.setNavigationIcon(R.drawable.icon_back_white)
        toolbar.navigationIcon?.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            ), PorterDuff.Mode.SRC_ATOP
        )
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        if (!isCurrentUser) {
            toolbar.inflateMenu(R.menu.menu_profile)
            toolbar.overflowIcon?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            toolbar.setOnMenuItemClickListener { item ->
                handleMenuItem(item)
            }
        }
    }

    private fun bindUserHeader(user: User) {
        header.visibleOrGone(true)
        header.setProfilePicture(user.largeProfilePictureUrl)
        header.setName(user.fullname)
        // A missing vanity name stays null instead of becoming "@null".
        header.setVanityUsername(user.vanityUsername?.let { "@$it" })
        // A literal "null" headline is treated as missing
        val headline = if (user.headline == "null") null else user.headline
        header.setHeadline(headline)
        // The username is passed along with each count so the header can link the followers and
        // following lists to this user.
        header.bindFollowers(user.numberOfFollowers, user.username)
        header.bindFollowing(user.numberOfFollowing, user.username)
    }

    private fun showFollowButton(canFollow: Boolean, isFollowing: Boolean) {
        // Called again on every state, which replaces the listener each time; hidden buttons still
        // get a listener but cannot be tapped.
        followButton.setInitialState(isFollowing)
        followButton.setOnFollowListener(object : FollowButton.OnFollowListener {
            override fun onFollow() {
                viewModel.follow()
            }

            override fun onUnfollow() {
                viewModel.unfollow()
            }
        })
        followButton.visibleOrGone(canFollow)
    }

    /**
     * Returning true consumes the click; ids not handled here fall back to the fragment's default
     * menu handling.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_block -> {
                val context = requireContext()
                // The dialog object holds the builder so both button callbacks can dismiss through
                // it once show() has run.
                val dialog = BlockDialog()
                val builder = CustomDialog.Builder(context)
                dialog.builder = builder
                builder.apply {
                    setTitle(R.string.block_user_dialog_title)
                    setBodyAnnotated(R.string.block_user_dialog_body)
                    setPrimaryButton(R.string.block_user_dialog_yes_button) {
                        // The view model performs the block and reports back through blockEvents,
                        // whose observer shows the success or failure toast.
                        viewModel.onUserBlocked()
                        dialog.builder.dismiss()
                    }
                    setSecondaryButton(R.string.block_user_dialog_cancel_button) {
                        dialog.builder.dismiss()
                    }
                    setCancelable(true)
                    show()
                }
                return true
            }
            R.id.action_report -> {
                // The limit is checked before any form opens; when it is hit, the TooManyReports
                // event makes the report observer show the limit toast instead.
                if (!viewModel.reportContent.canReport()) {
                    viewModel.reportEvents.setValue(Event(ReportViewEvent.TooManyReports))
                    return true
                }
                viewModel.reportEvents.setValue(Event(ReportViewEvent.Report))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
