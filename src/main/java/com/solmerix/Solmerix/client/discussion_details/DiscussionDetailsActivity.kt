package com.solmerix.Solmerix.client.discussion_details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget.PostBarView
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.report.ReportViewLogic
import com.solmerix.Solmerix.core_library.usecase.course.discussion.GetCourseDiscussions
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewClassDiscussionRepliesEvent
import com.solmerix.Solmerix.util.system.Keyboard
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.discussion.CommentApi
import com.solmerix.skillshareapi.api.services.discussion.DiscussionApi
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference

class DiscussionDetailsActivity: BaseActivity(), DiscussionDetailsView {

    // Reference to the presenter
    val presenter = DiscussionDetailsPresenter()
    // Reference to the logic object that displays the report dialog and show its result
    private val reportLogic = ReportViewLogic
    // View binder connecting layout and component of activity
    inner class ViewBinder(view: View): com.solmerix.Solmerix.client.common.view.helper.ViewBinder(view) {

        // Toolbar view
        private var toolbar: Toolbar? = null
        // Title text view
        private var titleView: TextView? = null
        // Recycler view of comments
        private var recyclerView: RecyclerView? = null
        // Bar for writing and posting a comment
        private var postBarView: PostBarView? = null
        // Offline view with a retry action
        private var offlineView: OfflineView? = null

        // Toolbar getter
        fun getToolbar(): Toolbar {
            // Each getter caches its view after the first lookup. The !! throws if the id is
            // missing from the layout.
            toolbar = getView(toolbar, R.id.activity_discussion_details_toolbar)
            return toolbar!!
        }

        // Title text view getter
        fun getTitleView(): TextView {
            titleView = getView(titleView, R.id.activity_discussion_details_toolbar_title)
            return titleView!!
        }

        // Recycler view getter
        fun getRecyclerView(): RecyclerView {
            recyclerView = getView(recyclerView, R.id.activity_discussion_details_replies_recycler_view)
            return recyclerView!!
        }

        // Post bar view getter
        fun getPostBarView(): PostBarView {
            postBarView = getView(postBarView, R.id.activity_discussion_details_post_reply_bar_view)
            return postBarView!!
        }

        // Offline view getter
        fun getOfflineView(): OfflineView {
            offlineView = getView(offlineView, R.id.activity_discussion_details_offline_view)
            return offlineView!!
        }
    }

    // View binder
    private lateinit var viewBinder: ViewBinder

    // Setup activity view
    override fun onCreate(savedInstanceState: Bundle?) {
        // Create the activity
        super.onCreate(savedInstanceState)
        // Set the content view for the activity
        setContentView(R.layout.activity_discussion_details)

        // Get root view
        val view = findViewById<View>(android.R.id.content)
        // This must run before the presenter gets this view. Every view method reads the lateinit
        // viewBinder and throws if it is still unset.
        viewBinder = ViewBinder(view!!)

        // Load the toolbar
        viewBinder.getToolbar().setNavigationIcon(R.drawable.ic_back)
        // A zero inset places the title right after the navigation icon.
        viewBinder.getToolbar().setContentInsetStartWithNavigation(0)
        viewBinder.getToolbar().setNavigationOnClickListener(DiscussionDetailsClickListener(this, 1))

        // Set the comments list layout manager
        viewBinder.getRecyclerView().layoutManager = LinearLayoutManager(this)
        // Set the comments list adapter
        viewBinder.getRecyclerView().adapter = CommentsRecyclerViewAdapter()

        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter

        val scheduler = presenter.schedulerProvider
        val sessionManager = presenter.sessionManager
        val networkStateObserver = presenter.networkStateObserver
        // Setup adapter with logic
        adapter.headerListener = DiscussionDetailsCallback(presenter, 2)
        adapter.replyListener = DiscussionDetailsCallback(presenter, 0)

        // Setup pagination on scroll
        viewBinder.getRecyclerView().addOnScrollListener(
            PaginationRecyclerViewOnScrollListener(5) { RefreshConsumer(this).accept(it) })

        // Setup offline view retry listener
        viewBinder.getOfflineView().setOnRetryListener(DiscussionDetailsFunctionWrapper(presenter, 9))

        // Setup click handlers for recycler view
        (viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter).clickHandler = DiscussionDetailsClickListener(this, 0)

        // Setup post bar view hint text
        viewBinder.getPostBarView().setHint(getString(R.string.discussions_tab_single_comment_thread_reply_bar_hint))

        // Registers a callback with the post bar's presenter, so it is notified by that presenter
        // rather than by this activity.
        viewBinder.getPostBarView().presenter.callbacks.add(DiscussionDetailsCallback(presenter, 1))

        // Attach this view to the presenter
        presenter.viewRef = WeakReference(this as DiscussionDetailsView)

        // Track event
        MixpanelTracker.track(
            ViewClassDiscussionRepliesEvent("View Class Discussion Replies")
        )

        // Load discussion
        val discussionId = intent.getIntExtra("DISCUSSION_ID_KEY", -1)
        // Both extras default to -1, which means the extra is absent. A reply id takes priority
        // over a discussion id. With neither id, the Discussion parcelable from the intent is
        // shown. The presenter.view!! calls below rely on viewRef being set just above.
        val replyId = intent.getIntExtra("REPLY_ID_KEY", -1)

        // Opened for a single reply
        if (replyId != -1) {

            // Check that device is online
            val isOnline = networkStateObserver.isConnected()
            // Show offline view when the device is offline
            presenter.view!!.showOfflineView(!isOnline)
            // Show the post bar only when online
            presenter.view!!.setEmptyStateVisible(isOnline)

            // Load discussion
            if (isOnline) {

                // Allow posting
                presenter.view!!.hideComposer()

                // Get the user that is logged in
                val currentUser = sessionManager.getCurrentUser()
                // The reply is fetched first, then mapped through the discussion use case for the
                // current user. Passing presenter.disposables ties the request to the presenter's
                // disposable set.
                val discussions = GetCourseDiscussions(currentUser)

                // Load the reply's discussion
                // The reply's discussion, with that reply as its comments.
                CommentApi().show(replyId)
                    .flatMap { reply -> DiscussionApi().show(reply.commentableId).map { it.apply { comments = arrayListOf(reply) } } }
                    .subscribeOn(scheduler.getIo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactSingleObserver(presenter.disposables, DiscussionDetailsFunctionWrapper(
                        LoadContentForReplyId(presenter, isOnline),
                        3)))
            }
        }

        // No discussion id given: show the discussion passed in the intent
        else if (discussionId == -1) {

            // Load comments for discussion
            presenter.showDiscussion(
                // The discussion whose replies are shown
                intent.getParcelableExtra<Discussion>("DISCUSSION_KEY")!!,
                // Whether to focus the reply bar
                intent.getBooleanExtra("FOCUS_REPLY_BAR", false))

        } else
        {
            // Check that device is online
            val isOnline = networkStateObserver.isConnected()
            // Show offline view when the device is offline
            presenter.view!!.showOfflineView(!isOnline)
            // Show the post bar only when online
            presenter.view!!.setEmptyStateVisible(isOnline)

            // Show discussion
            if (isOnline) {

                // Allow posting
                presenter.view!!.hideComposer()

                sessionManager.getCurrentUser()

                // Load the discussion by its id
                DiscussionApi().show(discussionId)
                    .subscribeOn(scheduler.getIo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactSingleObserver(presenter.disposables, DiscussionDetailsFunctionWrapper(
                        LoadContentForDiscussionId(presenter),
                        0)))
            }
        }
    }

    companion object {

        // Position the replies list scrolls to
        private const val DEFAULT_REPLY_POSITION = 0

        /** Opens a discussion by its id (a "liked your discussion" notification). */
        @JvmStatic
        fun getLaunchIntentForLikeDiscussionNotification(context: Context, discussionId: Int): Intent =
            Intent(context, DiscussionDetailsActivity::class.java).putExtra("DISCUSSION_ID_KEY", discussionId)

        /** Opens the discussion of a reply, that reply shown first (a "replied" notification). */
        @JvmStatic
        fun getLaunchIntentForReplyNotification(context: Context, replyId: Int): Intent =
            Intent(context, DiscussionDetailsActivity::class.java).putExtra("REPLY_ID_KEY", replyId)
    }

    // Back button behavior
    override fun onBackPressed() {
        // scrollToTop hides the keyboard. It needs the presenter to still hold this view after
        // super.onBackPressed(), because the !! throws otherwise.
        super.onBackPressed()
        presenter.view!!.scrollToTop()
    }

    override fun hideLoading() {
        showLoading(false)
    }

    override fun setOnRetry(listener: Function0<*>?) {
        viewBinder.getOfflineView().setOnRetryListener { listener?.invoke() }
    }

    // Toggle the loading indicator in the list
    override fun showLoading(loading: Boolean) {
        (viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter).setLoading(loading)
    }

    // Show or hide the offline view
    override fun showOfflineView(show: Boolean) {
        // Offline mode hides the list and the post bar. Pagination is switched off with it, and
        // that removes or restores the row at position 0.
        viewBinder.getOfflineView().visibility = if (show) View.VISIBLE else View.GONE
        viewBinder.getRecyclerView().visibility = if (show) View.GONE else View.VISIBLE
        viewBinder.getPostBarView().visibility = if (show) View.GONE else View.VISIBLE
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        if (adapter.paginationEnabled == !show) return
        adapter.paginationEnabled = !show
        if (!show) adapter.notifyItemInserted(0)
        else adapter.notifyItemRemoved(0)
    }

    // Remove all comments from the list
    override fun navigateBack() {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        // The count is taken before the clear, so the removal range covers the list as it was.
        val size: Int = adapter.comments.size
        adapter.comments.clear()
        adapter.expandedFlags.clear()
        // While pagination is enabled, position 0 holds a non-comment row, so the removal starts
        // at 1. With pagination on and 3 comments, the comments sit at positions 1 to 3.
        adapter.notifyItemRangeRemoved(
            if (adapter.paginationEnabled)
                1
            else
                0,
            size)
    }

    // Show the report success message
    override fun refreshDiscussion() {
        reportLogic.showReportSuccessToast(this)
    }

    // Focus the post bar's input
    fun showComposer() {
        viewBinder.getPostBarView().focusEditText()
    }

    // Mark the post bar content as postable
    override fun hideComposer() {
        val reference = viewBinder.getPostBarView().presenter.view
        // The post bar presenter must already hold its content view. Both !! throw if the
        // reference or its target is null.
        val contentView = reference!!.get()
        contentView!!.setIsPostable(true)
    }

    // Show the comments
    override fun showComments(comments: ArrayList<Comment>) {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        // The previous comments are replaced, and the whole list is redrawn. Each new comment gets a
        // collapsed flag.
        adapter.comments.clear()
        adapter.expandedFlags.clear()
        adapter.comments.addAll(comments)
        for (comment in comments)
            adapter.expandedFlags.add(false)
        adapter.notifyDataSetChanged()
    }

    // Insert a comment at the top of the comments
    override fun showComment(comment: Comment) {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        adapter.comments.add(0, comment)
        // The comment and its expanded flag are both inserted at index 0, so the two lists stay
        // aligned by index. The new comment starts collapsed.
        adapter.expandedFlags.add(0, false)
        // This uses the same offset as the removal: position 1 while the pagination row occupies
        // 0.
        adapter.notifyItemInserted(
            if (adapter.paginationEnabled)
                1
            else
                0)
    }

    // Clear the text after posting a comment
    override fun showCommentPosted() {
        viewBinder.getPostBarView().clearText()
    }

    // Show the too-many-reports message
    override fun dismissDialog() {
        reportLogic.showMaxReportsExceededToast(this)
    }

    // Show the report failure message
    override fun showLoadMoreError() {
        reportLogic.showReportFailureToast(this)
    }

    // Scroll the replies list to the first position
    override fun showRetry() {
        viewBinder.getRecyclerView().layoutManager!!.scrollToPosition(DEFAULT_REPLY_POSITION)
    }

    // Display discussion on the top of the list of replies
    override fun showDiscussion(discussion: Discussion) {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        adapter.discussion = discussion
        // The discussion is drawn in the first row, so only position 0 is rebound.
        adapter.notifyItemChanged(0)
    }

    // Show count of replies on the top of the view
    override fun showCommentCount(count: Int) {
        // The count both picks the plural form and fills the placeholder. For example, 1 and 5 can
        // give different wordings.
        val replyCount = resources.getQuantityString(
            R.plurals.discussions_tab_single_comment_thread_screen_title,
            count,
            count)
        viewBinder.getTitleView().text = replyCount
    }

    // Show or hide the post bar
    override fun setEmptyStateVisible(isEmpty: Boolean) {
        // true shows the post bar and false hides it. onCreate passes isOnline here.
        viewBinder.getPostBarView().visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    // Toggle pagination and insert or remove the first item
    override fun setPaginationEnabled(enabled: Boolean) {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        if (adapter.paginationEnabled == enabled) return
        adapter.paginationEnabled = enabled
        // Toggling the flag adds or removes exactly one row at position 0, and the adapter is told
        // about that single change.
        if (enabled) adapter.notifyItemInserted(
            0
        )
        else adapter.notifyItemRemoved(0)
    }

    // Display author's profile after click
    override fun showAuthorProfile(user: User) {
        startActivity(ProfileActivity.newIntent(
            ProfileActivity.LaunchedVia.DISCUSSION_DETAILS.value,
            this,
            user.username.toString()
        ))
    }

    // Toggle post bar state
    override fun setRefreshing(refreshing: Boolean) {
        viewBinder.getPostBarView().setPosting(refreshing)
    }

    // Show the report form
    override fun showReportForm(onReportSubmitted: () -> Unit) {
        reportLogic.showReportForm(this, onReportSubmitted)
    }

    // Hide the keyboard
    override fun scrollToTop() {
        val rootView = findViewById<View>(android.R.id.content)
        // findViewById can return null. The keyboard is hidden only when a root view exists.
        if (rootView != null) {
            Keyboard.hideKeyboard(rootView)
        }
    }

    // Update the adapter's flag and redraw the first item
    override fun setSubmitEnabled(isEnabled: Boolean) {
        val adapter = viewBinder.getRecyclerView().adapter as CommentsRecyclerViewAdapter
        adapter.pendingRefresh = isEnabled
        adapter.notifyItemChanged(0)
    }
}
