/*
 * Shows a course's discussions in a tab of the course details screen, with a post bar for new
 * topics, pagination, likes, reporting and an offline view. onCreateView inflates the layout once
 * and wires the adapter and the post bar to DiscussionEventCallback and DiscussionLikeListener
 * instances. onViewCreated then gets the activity-scoped DiscussionViewModel and connects its
 * LiveData to FragmentStateObserver instances. The listeners call back into openDiscussion,
 * setEmptyViewVisible and showLoading. viewModel and binder are set in different lifecycle steps,
 * so several methods check them with isInitialized, and eventSubject must be assigned before any
 * navigation happens.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.view.PostBarPresenter
import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget.PostBarView
import com.solmerix.Solmerix.client.discussion_details.DiscussionDetailsActivity
import com.solmerix.Solmerix.client.report.ReportViewLogic
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewClassDiscussionEvent
import com.solmerix.Solmerix.util.animation.SlideView
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.user.AppUser
import io.reactivex.subjects.PublishSubject

class DiscussionsFragment : BaseFragment(), DiscussionsView, CourseDetailsActivity.TabFragment {

    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with anything else
     * that requests it from the same activity.
     */
    lateinit var viewModel: DiscussionViewModel
    @JvmField
    var rootView: View? = null
    lateinit var binder: ViewBinder
    @JvmField
    val scrollListener = OnScrollEventListener()
    /**
     * Assigned from outside this class; the !! accesses here and in the callbacks throw if it is
     * still null.
     */
    @JvmField
    var eventSubject: PublishSubject<CourseDetailsActivity.TabEvent>? =
        null
    @JvmField
    val reportViewLogic = ReportViewLogic

    override fun getTitle(): String {
        return Solmerix.getInstance().getString(R.string.discussions_tab_title)
    }

    /**
     * shouldFocus is true for a reply click and false for a plain click. It travels under
     * FOCUS_REPLY_BAR, and the discussion travels under DISCUSSION_KEY.
     */
    fun openDiscussion(
        discussion: Discussion,
        shouldFocus: Boolean
    ) {
        eventSubject!!.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
        val intent = Intent(context, DiscussionDetailsActivity::class.java)
        intent.putExtra("DISCUSSION_KEY", discussion)
        intent.putExtra("FOCUS_REPLY_BAR", shouldFocus)
        startActivity(intent)
    }

    fun setEmptyViewVisible(isVisible: Boolean) {
        // getView receives the cached reference and the id, and its result is stored back on the
        // binder.
        binder.emptyView = binder.getView<View>(binder.emptyView, R.id.fragment_discussions_empty_view)
        binder.emptyView!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the already inflated view, detaching it from its previous parent.
        if (rootView != null) {
            val parent = rootView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(rootView)
            }
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_course_details_discussions, container, false)
        binder = ViewBinder(rootView)
        binder.offlineView =
            binder.getView<OfflineView>(binder.offlineView, R.id.fragment_discussions_offline_view)
        // Retry taps reach Function1Wrapper.onRetry, which sends ReloadClicked to the hosting
        // activity.
        binder.offlineView!!
            .setOnRetryListener(Function1Wrapper(this, 6))
        binder.offlineView =
            binder.getView<OfflineView>(binder.offlineView, R.id.fragment_discussions_offline_view)
        binder.offlineView!!
            .setOfflineTip(getString(R.string.discussions_tab_offline_message))
        val recyclerView = binder.getRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = CourseDiscussionsListRecyclerViewAdapter()
        // The kind numbers choose each listener's behaviour: avatar 4, reply 1, discussion click
        // 2, report 3, and 0 for the post bar below.
        adapter.avatarClickListeners.add(
            DiscussionEventCallback(this, 4)
        )
        adapter.likeListeners.add(
            DiscussionLikeListener(this, 0)
        )
        adapter.unlikeListeners.add(
            DiscussionLikeListener(this, 1)
        )
        adapter.replyClickListeners.add(
            DiscussionEventCallback(this, 1)
        )
        adapter.discussionClickListeners.add(
            DiscussionEventCallback(this, 2)
        )
        adapter.reportClickListeners.add(
            DiscussionEventCallback(this, 3)
        )
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
        // Every value from the pagination listener goes to a newly created ReloadConsumer.
        recyclerView.addOnScrollListener(
            PaginationRecyclerViewOnScrollListener(5) { ReloadConsumer(this).accept(it) }
        )
        val presenter: PostBarPresenter = binder.getPostBarView().presenter
        presenter.callbacks.add(DiscussionEventCallback(this, 0))
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Clears only if onViewCreated has already set the view model.
        if (::viewModel.isInitialized) viewModel.disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the list (another screen, or away from the class) sends the likes made on it.
        if (::viewModel.isInitialized) viewModel.onExiting()
    }

    override fun onResume() {
        super.onResume()
        // binder is set in onCreateView and viewModel in onViewCreated. Once both have run,
        // resuming reloads the data and resets the scroll listener so the post bar counts as
        // shown.
        if (::binder.isInitialized) {
            viewModel.refresh()
            scrollListener.controlsVisible = true
            scrollListener.scrolledDistance = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DiscussionViewModel::class.java)
        val lifecycleOwner = viewLifecycleOwner
        // Observer kinds: 2 for the discussion list, 3 for the view state, 4 for posting in
        // progress, 1 for the count, 0 for the post result and 5 for report events.
        viewModel.discussions.observe(
            lifecycleOwner, FragmentStateObserver(this, 2)
        )
        viewModel.viewState.observe(
            lifecycleOwner, FragmentStateObserver(this, 3)
        )
        viewModel.postingInProgress.observe(
            lifecycleOwner, FragmentStateObserver(this, 4)
        )
        viewModel.discussionCount.observe(
            lifecycleOwner, FragmentStateObserver(this, 1)
        )
        viewModel.postResult.observe(
            lifecycleOwner, FragmentStateObserver(this, 0)
        )
        viewModel.reportEvent.observe(lifecycleOwner, FragmentStateObserver(this, 5))
    }

    override fun setUserVisibleHint(visibleToUser: Boolean) {
        super.setUserVisibleHint(visibleToUser)
        if (visibleToUser) {
            // The course stays null until course data loads, and the tracking event is sent either
            // way.
            val course: Course? = if (viewModel.courseData != null) viewModel.getCourse() else null
            val currentUser: AppUser = Solmerix.sessionManager.currentUser
            MixpanelTracker.track(
                ViewClassDiscussionEvent(
                    "Viewed-Class-DiscussionsTab", course, currentUser
                )
            )
        }
    }

    fun showLoading(show: Boolean) {
        (binder.getRecyclerView().adapter as CourseDiscussionsListRecyclerViewAdapter)
            .setLoading(show)
    }

    enum class ViewState {
        DISCUSSION, NO_DISCUSSION_YET, LOADING, OFFLINE
    }

    /**
     * Sets the shared static threshold to 100 each time an instance is created, which also affects
     * every other instance of the base listener.
     */
    inner class OnScrollEventListener : com.solmerix.Solmerix.util.view.recycler_view.OnScrollEventListener() {
        init {
            controlsVisible = true
            scrolledDistance = 0
            com.solmerix.Solmerix.util.view.recycler_view.OnScrollEventListener.threshold = 100
        }

        override fun showPostBar() {
            SlideView.slideIn(binder.getPostBarView())
        }

        /**
         * Marks posting as in progress when the course is engaged with or completed. A
         * completedAtMillis of null or 0 counts as not completed.
         */
        override fun promptIfEngaged() {
            val viewModel = this@DiscussionsFragment.viewModel
            if (viewModel.courseData != null) {
                val completedAtMillis = viewModel.getCourse().completedAtMillis
                val isCompleted = completedAtMillis != null && completedAtMillis != 0L
                if (viewModel.getCourse().isEngagedWith() || isCompleted) {
                    viewModel.postingInProgress.value = true
                }
            }
        }
    }

    /**
     * Each getter passes its cached field to getView, stores the result, and asserts that the
     * result is non-null.
     */
    inner class ViewBinder(view: View?) : com.solmerix.Solmerix.client.common.view.helper.ViewBinder(
        view
    ) {
        @JvmField
        var recyclerView: RecyclerView? = null
        @JvmField
        var offlineView: OfflineView? = null
        @JvmField
        var postBarView: PostBarView? = null
        @JvmField
        var emptyView: View? = null

        fun getPostBarView(): PostBarView {
            postBarView =
                getView(postBarView, R.id.fragment_discussions_post_discussion_view)
            return postBarView!!
        }

        fun getRecyclerView(): RecyclerView {
            recyclerView = getView(recyclerView, R.id.fragment_discussions_recycler_view)
            return recyclerView!!
        }
    }
}
