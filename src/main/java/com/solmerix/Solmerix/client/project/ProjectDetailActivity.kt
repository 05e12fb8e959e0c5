/*
 * Shows one project's details. It reads the project id, cover, title, origin and optional
 * inspiration row from the launching intent, logs a view event, then fetches the project and turns
 * its workspace markup into adapter rows. Likes are optimistic: onLike updates the toolbar item,
 * the adapter and the like count at once, then sends a like or a vote deletion, and updateVote or
 * onLikeError settles the state. Each onResume asks for the user's current vote, and onPause
 * clears all pending requests, so a load cut short by a pause runs again on resume.
 */
package com.solmerix.Solmerix.client.project

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.report.ReportViewLogic
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedShareEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedProjectEvent
import com.solmerix.Solmerix.util.Utils
import com.solmerix.Solmerix.core_library.model.Vote
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.services.project.LikeApi
import com.solmerix.skillshareapi.api.services.project.ProjectsApi
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactMaybeObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProjectDetailActivity : BaseActivity() {
    lateinit var toolbar: Toolbar

    /**
     * Looked up in the toolbar after the menu is inflated; nullable because the lookup can fail,
     * and kept invisible until updateVote first runs.
     */
    var likeMenuItem: ActionMenuItemView? = null
    /**
     * Stays 0 (DEFAULT_PROJECT_ID) when the intent has no id; used for the load, the vote lookup
     * and the like request.
     */
    var projectId = 0
    var coverUrl: String? = null

    var projectTitle: String? = null

    var launchedViaValue: String? = null
    var project: Project? = null
    lateinit var adapter: ProjectDetailAdapter

    /**
     * Null unless the intent carries a row index.
     */
    var inspirationScrollPosition: Int? = null

    val schedulerProvider = Rx2.AsyncSchedulerProvider()

    /**
     * Every request subscribes through this; onPause clears it, so answers arriving after a pause
     * are dropped, while the container stays usable for later subscriptions.
     */
    val disposables = CompositeDisposable()
    val likeApi = LikeApi()
    val projectsApi = ProjectsApi()
    /**
     * The user's vote as last reported, or null for none; its id is what deleteVote removes.
     */
    var vote: Vote? = null
    // Off until updateVote knows the user's vote (onResume asks for it): a like sent before then
    // would go out as a new vote and the late answer would undo it.
    var likeEnabled = false
    /**
     * Lets onResume tell a return from a pause apart from the first resume after onCreate, where
     * loadProject has already run.
     */
    var paused = false
    val reportContent = ReportContent()
    val reportViewLogic = ReportViewLogic

    /**
     * The value string travels in the intent and is sent as the analytics origin.
     */
    enum class LaunchedVia(val value: String) {
        USER_PROFILE("User Profile"),
        CLASS_PROJECTS("Class Projects"),
        PROJECT_GALLERY("Project Gallery"),
        URL("url"),
        COURSE_DETAILS("Class Details"),
        PUSH_NOTIFICATION("Push Notification"),
        INSPIRATION("Inspiration");
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent

        projectId = intent.getIntExtra(PROJECT_ID_EXTRA, DEFAULT_PROJECT_ID)
        coverUrl = intent.getStringExtra(COVER_URL_EXTRA)
        projectTitle = intent.getStringExtra(TITLE_EXTRA)
        launchedViaValue = intent.getStringExtra(VIA_EXTRA_KEY)
        // -1 marks a missing index. For example, a gallery launch carries no index, so the value
        // becomes null and the event gets only the origin.
        inspirationScrollPosition = intent.getIntExtra(PI_ROW_INDEX_KEY, -1)

        if(inspirationScrollPosition == -1) {
            inspirationScrollPosition = null
        }

        // The scroll position is only reported when the screen was opened from an inspiration row
        val properties = hashMapOf<String, Any?>(
            "origin" to launchedViaValue,
            *(inspirationScrollPosition?.let { arrayOf<Pair<String, Any?>>("Project-Inspiration-Scroll-Position" to it) } ?: emptyArray())
        )

        MixpanelTracker.track(ViewedProjectEvent("View Project Details", properties))

        setContentView(R.layout.activity_project_detail)

        toolbar = findViewById<Toolbar>(R.id.action_bar)!!
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.ic_back)

        toolbar.setNavigationOnClickListener(::onNavigationButtonClick)

        // The menu must be inflated before the like item can be found below.
        toolbar.inflateMenu(R.menu.menu_project_details)

        toolbar.contentInsetStartWithNavigation = 0
        toolbar.setOnMenuItemClickListener(::onMenuItemClick)
        likeMenuItem = toolbar.findViewById(R.id.like_item) as ActionMenuItemView?
        likeMenuItem?.visibility = View.INVISIBLE

        val titleView = findViewById<TextView>(R.id.projects_title)!!
        titleView.text = projectTitle

        val projectList = findViewById<RecyclerView>(R.id.project_list)!!

        // Created before loadProject so that showLoadingThenContent has an adapter to fill.
        adapter = ProjectDetailAdapter(this, coverUrl)

        projectList.adapter = adapter
        projectList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        loadProject()
    }

    fun onLike(@Suppress("UNUSED_PARAMETER") view: View) {
        // Taps are ignored until the project is loaded and the vote is known, and also while a
        // request is in flight, because likeEnabled is cleared just below.
        if (likeEnabled && project != null) {
            // A null vote, or one whose value is 0, means the user has not liked the project yet,
            // so the tap adds a vote; otherwise it removes the existing one.
            val shouldLike = (vote?.value ?: 0) == 0
            // All like controls are disabled before sending so a second tap cannot send a
            // duplicate request; updateVote turns them back on.
            likeEnabled = false
            adapter.likeEnabled = false
            adapter.likeHolder!!.likeButton.isEnabled = false
            adapter.likeHolder!!.likeButtonPressed.isEnabled = false

            likeMenuItem?.isSelected = shouldLike
            adapter.updateLiked(shouldLike)
            // Redraws the adapter's last row so it shows the new liked state.
            adapter.notifyItemChanged(adapter.itemCount - 1)
            // The like count changes locally before the request is sent. The error path restores
            // the selected state and this count.
            project!!.likes = project!!.likes + if (shouldLike) 1 else -1
            if (shouldLike) {
                val bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_once_like)
                likeMenuItem?.startAnimation(bounceAnimation)
                // The returned vote goes to updateVote, which stores it so a later tap can delete
                // it by id.
                likeApi.likeProject(Solmerix.sessionManager.getCurrentUser().username, projectId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactSingleObserver(disposables,
                        ::updateVote,
                        ::onLikeError))
            } else {
                likeMenuItem?.isSelected = false
                adapter.updateLiked(false)
                // This branch is reached only with a non-null vote of non-zero value. For example,
                // value 1 gives deleteVote(vote.id), and on success onLikeDeleted clears the
                // stored vote.
                likeApi.serviceApi.deleteVote(vote!!.id)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactCompletableObserver(
                        disposables,
                        ::onLikeDeleted,
                        ::onLikeError))
            }
        }
    }

    fun onParentClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Does nothing before the project loads or when it has no parent course.
        val parentCourse = project?.parentCourse ?: return

        val intent = CourseDetailsActivity.createIntent(this, parentCourse.sku, CourseDetailsActivity.LaunchedVia.PROJECT, parentCourse.imageHuge, null)
        startActivity(intent)
    }

    override fun onPause() {
        paused = true
        // Pending load and like requests are disposed here; onResume issues them again when
        // needed.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // True when a load was disposed by the pause or failed before it, so no project is shown
        // yet.
        if (paused && project == null) {
            loadProject()
        }

        paused = false

        // updateVote writes to the adapter, so the lookup runs only once onCreate has created it.
        if (::adapter.isInitialized) {
            val currentUser = Solmerix.sessionManager.getCurrentUser()
            currentUser?.let {
                // Skipped when getCurrentUser returns null, which leaves the like item hidden and
                // disabled. An empty result means no vote and goes to updateVote(null).
                likeApi.getProjectLike(it.username, projectId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // A failed lookup keeps the vote shown and still enables liking.
                    .onErrorResumeNext(Maybe.fromCallable<Vote> { vote })
                    .subscribe(
                        CompactMaybeObserver(disposables, ::updateVote, { updateVote(null) }))
            }
        }
    }

    // Shows the user's current vote and enables liking again
    fun updateVote(vote: Vote?) {
        this.vote = vote

        likeMenuItem?.visibility = View.VISIBLE

        // A vote of value 0 counts as not liked, the same rule onLike uses.
        likeMenuItem?.isSelected = vote != null && vote.value != 0

        likeEnabled = true

        adapter.updateLiked(vote != null && vote.value != 0)
        adapter.notifyItemChanged(adapter.itemCount - 1)
        adapter.likeEnabled = true
        adapter.likeHolder!!.likeButton.isEnabled = true
        adapter.likeHolder!!.likeButtonPressed.isEnabled = true
    }

    /**
     * After a deletion the user has no vote, so liking starts fresh.
     */
    private fun onLikeDeleted() {
        updateVote(null)
    }

    /**
     * The stored vote still holds the state from before the tap, so the local count change is
     * undone. Example: no vote and 5 likes; a tap shows 6; on error wasLiked is false, the count
     * returns to 5, and updateVote(null) unselects the item.
     */
    private fun onLikeError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        val wasLiked = (vote?.value ?: 0) != 0
        project?.let { it.likes = it.likes + if (wasLiked) 1 else -1 }
        updateVote(vote)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only share is handled; other items return false.
        return when (item.itemId) {
            R.id.action_share -> { onShare(toolbar); true }
            else -> false
        }
    }

    fun onShare(@Suppress("UNUSED_PARAMETER") view: View) {
        project?.let {
            // The shared link is the API base URL plus "projects/" and the project id, put into
            // the share_project_text string.
            MixpanelTracker.track(ClickedShareEvent("project-details", "project", it.gid))
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_project_text, ApiConfig.current().baseUrl + "projects/" + it.id))
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, null))
        }
    }

    private fun onNavigationButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    /**
     * Shows the spinner, then hands the project to showLoadingThenContent or the error to
     * handleProjectLoadFailure; onPause can dispose it midway.
     */
    fun loadProject() {
        val loadingView = findViewById<View>(R.id.loading)!!
        loadingView.visibility = View.VISIBLE
        projectsApi.getProject(projectId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CompactSingleObserver(disposables,
                { project: Project -> showLoadingThenContent(loadingView, project) },
                this::handleProjectLoadFailure))
    }

    // The spinner stops and the failure is told; onResume loads again while no project is shown.
    private fun handleProjectLoadFailure(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        findViewById<View>(R.id.loading)!!.visibility = View.GONE
        Utils.showMessage(this, getString(R.string.error_network_default))
    }

    private fun showLoadingThenContent(loadingView: View, project: Project) {
        loadingView.visibility = View.GONE

        this.project = project
        adapter.project = project
        // The workspace's paragraphs become the content rows: <p><img src=".."></p> an image
        // (type 3), other text a paragraph (type 2); the literal "null" is no workspace.
        adapter.contentBlocks.clear()
        // Rows from an earlier load were cleared above, so a reload does not duplicate them.
        val workspace = project.workspace
        if (workspace != null && workspace != "null") {
            // Line breaks are removed, then the text is split on paragraph tags. Example:
            // "<p>Hi</p>\n<p><img src=\"a.png\"></p>" gives pieces "", "Hi", "", "<img
            // src=\"a.png\">", "", which become rows (2, "Hi") and (3, "a.png").
            for (piece in workspace.replace("(\\r|\\n)".toRegex(), "").split("<p>|</p>".toRegex())) {
                // Trims spaces and control characters from both ends.
                val finalPiece = piece.trim { it <= ' ' }
                if (finalPiece.startsWith("<img")) {
                    // Keeps only the src value; an img piece without a quoted src is kept whole.
                    adapter.contentBlocks.add(android.util.Pair(3, finalPiece.replace(".*src=\"([^\"]+)\".*".toRegex(), "$1")))
                } else if (finalPiece.length > 1) {
                    adapter.contentBlocks.add(android.util.Pair(2, finalPiece))
                }
            }
        }
        adapter.contentState = 1
        val titleView = findViewById<TextView>(R.id.projects_title)!!
        // A title passed in the intent wins; the loaded title only fills an empty header.
        if (titleView.text.isNullOrEmpty()) titleView.text = project.title

        // Full refresh, since the project and every content row changed.
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val PROJECT_ID_EXTRA = "project_id"
        const val COVER_URL_EXTRA = "cover"
        const val TITLE_EXTRA = "title"
        const val VIA_EXTRA_KEY = "VIA_EXTRA_KEY"
        const val PI_ROW_INDEX_KEY = "PI_ROW_INDEX_KEY"

        const val DEFAULT_PROJECT_ID = 0

        @JvmStatic
        fun getLaunchIntent(context: Context, project: com.solmerix.Solmerix.core_library.model.Project, launchedVia: LaunchedVia): Intent =
            getLaunchIntent(context, project.id, project.coverFull, project.title, launchedVia)

        @JvmStatic
        fun getLaunchIntent(
                context: Context,
                projectId: Int,
                coverImage: String?,
                projectTitle: String?,
                launchedVia: LaunchedVia): Intent {
            // Every extra that onCreate reads is set here except the inspiration row index, which
            // callers add themselves.
            val intent = Intent(context, ProjectDetailActivity::class.java)
            intent.putExtra(PROJECT_ID_EXTRA, projectId)
            intent.putExtra(COVER_URL_EXTRA, coverImage)
            intent.putExtra(TITLE_EXTRA, projectTitle)
            intent.putExtra(VIA_EXTRA_KEY, launchedVia.value)
            return intent
        }
    }
}
