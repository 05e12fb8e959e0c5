package com.solmerix.Solmerix.client.course_details.course_details.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewModel
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionsFragment
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsFragment
import com.solmerix.Solmerix.client.course_details.about.about.view.AboutFragment
import com.solmerix.Solmerix.client.course_details.DescriptionView
import com.solmerix.Solmerix.client.course_details.course_details.presenter.CourseDetailsPresenter
import com.solmerix.Solmerix.core_library.data_source.course.course.CourseApi as LegacyCourseApi
import com.solmerix.Solmerix.util.application.Callback
import hu.akarnokd.rxjava.interop.RxJavaInterop
import com.solmerix.Solmerix.client.course_details.projects.projects.view.ProjectsFragment
import com.solmerix.Solmerix.client.video.video_player.VideoPlayer
import com.solmerix.Solmerix.client.video.video_player.CoursePlayerEvent
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel
import com.solmerix.Solmerix.client.video.cast.controller.CastManager
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The class details screen: the video player on top, an upgrade banner for non-members on a paid
 * class, and the About / Lessons / Projects / Discussions tabs. [presenter] loads the class and fills them.
 */
open class CourseDetailsActivity : BaseActivity() {

    /** Where the screen was opened from, as sent with the "View Class Details" event. */
    val origin: String?
        get() = intent?.getStringExtra(EXTRA_LAUNCHED_VIA)

    val courseSku: Int
        get() = intent?.getIntExtra(EXTRA_SKU, 0)?.takeIf { it != 0 }
            ?: intent?.data?.pathSegments?.firstOrNull()?.toIntOrNull() ?: 0

    val autoPlay: Boolean
        get() = intent?.getBooleanExtra(EXTRA_AUTO_PLAY, false) ?: false

    val destination: Destination?
        get() = intent?.getStringExtra(EXTRA_DESTINATION)?.let { name -> Destination.entries.firstOrNull { it.name == name } }

    /** Events from the tabs (lesson clicks, reloads, description clicks). */
    val tabEvents: PublishSubject<TabEvent> = PublishSubject.create()

    /** The class on screen, once loaded. */
    var course: Course? = null
        private set

    lateinit var aboutFragment: AboutFragment
    lateinit var lessonsFragment: LessonsFragment
    lateinit var projectsFragment: ProjectsFragment
    lateinit var discussionsFragment: DiscussionsFragment
    lateinit var videoPlayer: VideoPlayer

    /** Drives the cast device; a locked lesson asked for while casting shows [upgradeDialog]. */
    val castViewModel: CastViewModel by lazy { ViewModelProvider(this)[CastViewModel::class.java] }

    /** The upgrade dialog, while shown. */
    var upgradeDialog: AlertDialog? = null
        private set
    lateinit var titleView: TextView
    lateinit var upgradeBanner: View
    lateinit var callToActionView: CallToActionView
    lateinit var offlineView: View
    lateinit var lessonDescriptionView: DescriptionView
    lateinit var projectDescriptionView: DescriptionView
    lateinit var presenter: CourseDetailsPresenter

    private val disposables = CompositeDisposable()
    /** The class's views that full screen hid, and the player's height before it. */
    private val hiddenByFullscreen = ArrayList<View>()
    private var inlinePlayerHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details)
        presenter = CourseDetailsPresenter()
        if (intent?.hasExtra(EXTRA_SCROLL_POSITION) == true) presenter.projectScrollPosition = intent.getIntExtra(EXTRA_SCROLL_POSITION, 0)
        titleView = findViewById(R.id.course_details_title)!!
        callToActionView = findViewById(R.id.course_details_upgrade_banner)!!
        upgradeBanner = callToActionView
        offlineView = findViewById(R.id.course_details_offline_view)!!
        lessonDescriptionView = findViewById(R.id.course_details_lesson_description)!!
        projectDescriptionView = findViewById(R.id.course_details_project_description)!!
        titleView.text = intent?.getStringExtra(EXTRA_TITLE) ?: ""
        videoPlayer = VideoPlayer(this, findViewById<ViewGroup>(R.id.course_details_video_player_container))
        BackgroundPlaybackHandler(lifecycle, this, videoPlayer)
        FullscreenHandler(this, this, videoPlayer)

        lessonsFragment = LessonsFragment().also { it.tabEvents = tabEvents }
        projectsFragment = ProjectsFragment().also { it.tabEvents = tabEvents }
        discussionsFragment = DiscussionsFragment().also { it.eventSubject = tabEvents }
        aboutFragment = AboutFragment.newInstance().also { it.addOnReloadListener { load() } }
        // In the order of Destination: About, Lessons, Projects, Discussions.
        val tabs: List<Fragment> = listOf(aboutFragment, lessonsFragment, projectsFragment, discussionsFragment)
        val pager = findViewById<ViewPager>(R.id.course_details_view_pager)!!
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tabs.size
            override fun getItem(position: Int): Fragment = tabs[position]
            override fun getPageTitle(position: Int): CharSequence = (tabs[position] as TabFragment).getTitle()
        }
        findViewById<TabLayout>(R.id.course_details_tab_layout)!!.setupWithViewPager(pager)
        pager.currentItem = (destination ?: Destination.LESSONS).ordinal
        upgradeBanner.setOnClickListener { lessonsFragment.launchPremiumCheckout(PremiumCheckoutActivity.LaunchedVia.PREMIUM_BANNER) }
        offlineView.setOnClickListener { load() }

        // A lesson click is handled here (it may go to the cast device); the presenter handles the other events.
        disposables.add(tabEvents.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is TabEvent.LessonClicked) onLessonClicked(event.lessonIndex) else presenter.tabEvents.onNext(event)
        })
        lessonsFragment.viewModel.observe(this) { showCourse(it.course) }
        // A lesson played to its end gets its check mark in the lessons list; full screen lays the screen out anew.
        videoPlayer.addEventListener { event ->
            if (event is CoursePlayerEvent.VideoCompleted) lessonsFragment.presenter.run {
                viewModel.courseData.videos[event.videoIndex].isComplete = true
                updateLessonPlayStates()
                refreshView()
            }
            if (event is CoursePlayerEvent.FullscreenChanged) showFullscreen(event.isFullscreen)
        }
        castViewModel.eventLiveData.observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                is CastViewModel.CastViewEvent.ShowUpgradeDialog -> showUpgradeDialog()
                else -> {}
            }
        }
        presenter.attachToView(this)
        load()
    }

    /** Asks a non-member to upgrade; the button opens the premium checkout. */
    fun showUpgradeDialog() {
        upgradeDialog?.dismiss()
        upgradeDialog = AlertDialog.Builder(this)
            .setTitle(R.string.course_details_upgrade_dialog_title)
            .setMessage(R.string.course_details_upgrade_banner)
            .setPositiveButton(R.string.course_details_upgrade_dialog_button) { _, _ -> lessonsFragment.launchPremiumCheckout(PremiumCheckoutActivity.LaunchedVia.CAST) }
            .show()
    }

    override fun onDestroy() {
        upgradeDialog?.dismiss()
        upgradeDialog = null
        videoPlayer.destroy()
        presenter.detachFromView()
        disposables.dispose()
        super.onDestroy()
    }

    /** Loads the class as the signed-in user sees it (the presenter); a failure shows the offline view. */
    fun load() = presenter.load(courseSku, autoPlay)

    /** The presenter has put [course] on the Lessons tab: the title, the About and Discussions tabs follow. */
    private fun showCourse(course: Course) {
        this.course = course
        titleView.text = course.title
        ViewModelProvider(this)[DiscussionViewModel::class.java].courseData = course
        loadAboutCourse(course.sku)
    }

    /** The About tab reads the class in the older model (its counts and links), loaded for the user. */
    private fun loadAboutCourse(sku: Int) {
        val user = Solmerix.getSessionManager().currentUser
        val legacyCourse = LegacyCourseApi().getCourseForUser(user?.username ?: 0, sku)
        disposables.add(RxJavaInterop.toV2Observable(legacyCourse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aboutFragment.setCourse(it) }, { if (aboutFragment.view != null) aboutFragment.showOfflineView(true) }))
    }

    /**
     * Full screen: the player fills the screen, the class's title, banner, tabs and lists and the system bars hide
     * (sticky immersive, as BaseVideoPlayer hides them in landscape); leaving gives them and the player's height back.
     * The screen is not recreated on turning (configChanges), so the same lesson plays on at the same position.
     */
    private fun showFullscreen(fullscreen: Boolean) {
        val container = findViewById<View>(R.id.course_details_video_player_container)!!
        if (fullscreen) {
            inlinePlayerHeight = container.layoutParams.height
            (container.parent as ViewGroup).children.filter { it != container && it.visibility == View.VISIBLE }
                .forEach { it.visibility = View.GONE; hiddenByFullscreen.add(it) }
        } else hiddenByFullscreen.onEach { it.visibility = View.VISIBLE }.clear()
        container.layoutParams.height = if (fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else inlinePlayerHeight
        container.requestLayout()
        window.decorView.systemUiVisibility = if (!fullscreen) View.SYSTEM_UI_FLAG_VISIBLE else View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun setUpgradeBannerVisible(visible: Boolean) {
        upgradeBanner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A lesson the user may watch was clicked. */
    open fun onLessonClicked(lessonIndex: Int) {
        if (CastManager.isConnected()) {
            // While casting, the player's presenter sends the lesson to the cast device; a locked
            // one shows the upgrade dialog (the cast view model's rule).
            videoPlayer.pause()
            GlobalCastPlayer.getInstance().activeCourse = course
            if (course?.videos?.getOrNull(lessonIndex)?.isLocked == true) {
                castViewModel.handleAction(CastViewModel.Action.Load(lessonIndex))
            } else {
                videoPlayer.playLesson(lessonIndex)
            }
        } else {
            videoPlayer.playLesson(lessonIndex)
        }
        lessonsFragment.presenter.playLesson(lessonIndex)
    }

    open fun onTransitionedToAnotherScreen() {}

    /** A tab of the class details screen. */
    interface TabFragment {
        fun getTitle(): String

        /** The class in the older model, for the tabs that read it (About). */
        fun setCourse(course: com.solmerix.Solmerix.core_library.model.Course?) {}

        /** [callback] runs when the tab asks for the class to be loaded again. */
        fun addOnReloadListener(callback: Callback<Void>) {}

        fun removeAllOnReloadCourseListeners() {}
    }

    /** Events the tabs send to the screen. */
    sealed class TabEvent {
        object ReloadClicked : TabEvent()
        object LessonDescriptionClicked : TabEvent()
        object TransitionedToAnotherScreen : TabEvent()
        data class ProjectDescriptionClicked(val description: String) : TabEvent()
        data class LessonClicked(val lessonIndex: Int) : TabEvent()
    }

    /** The tab the screen opens on. */
    enum class Destination { ABOUT, LESSONS, PROJECTS, DISCUSSIONS }

    enum class LaunchedVia(val value: String) {
        AVAILABLE_OFFLINE_SWITCH("Available Offline Switch"),
        CAST_MINI_CONTROLLER_BANNER("Cast Mini Controller Banner"),
        CAST_NOTIFICATION("Cast Notification"),
        COURSE_DETAILS("Class Details"),
        COURSE_DETAILS_RELATED_COURSES("Class Details Related Classes"),
        COURSE_DISCUSSIONS("Class Discussions"),
        COURSE_REVIEWS("Class Reviews"),
        DISCUSSION_DETAILS("Discussion Details"),
        DOWNLOADS("Downloads"),
        FOLLOWERS_FOLLOWING_LIST("Followers Following List"),
        HOME("Home"),
        HOME_RECOMMENDED_FOR_YOU("Home Recommended For You"),
        HOME_REWARDS("Home Rewards"),
        INSPIRATION("Inspiration"),
        LEARNING_PATH("Learning Path"),
        ONBOARDING("Onboarding"),
        PROJECT("Project"),
        PROJECT_DETAILS("Project Details"),
        PUSH_NOTIFICATION("Push Notification"),
        REMINDER("Reminder"),
        SEARCH("Search"),
        SIGN_IN("Sign In"),
        STUDENTS_LIST("Students List"),
        USER_PROFILE("User Profile"),
        VIDEO_CLICKED("Video Clicked"),
        WELCOME_ROW("Welcome Row"),
        DEEP_LINK("Deep Link")
    }

    companion object {
        const val EXTRA_SKU = "sku"
        const val EXTRA_AUTO_PLAY = "SHOULD_AUTO_PLAY"
        const val EXTRA_LAUNCHED_VIA = "via"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SCROLL_POSITION = "project_scroll_position"
        const val EXTRA_DESTINATION = "destination"

        private fun baseIntent(context: Context, sku: Int, autoPlay: Boolean, launchedVia: String?): Intent =
            Intent(context, CourseDetailsActivity::class.java)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_AUTO_PLAY, autoPlay)
                .putExtra(EXTRA_LAUNCHED_VIA, launchedVia)

        /** Opens the class, playing its first lesson when [autoPlay]; [imageUrl] is shown until the class loads. */
        @JvmStatic
        fun getLaunchIntent(context: Context, sku: Int, autoPlay: Boolean, launchedVia: LaunchedVia, imageUrl: String?): Intent =
            baseIntent(context, sku, autoPlay, launchedVia.value).putExtra(EXTRA_IMAGE, imageUrl)

        /** Opens the class without autoplay; [projectScrollPosition] is the inspiration feed's position, sent with analytics. */
        @JvmStatic
        fun getLaunchIntent(context: Context, sku: Int, launchedVia: LaunchedVia, title: String?, projectScrollPosition: Int?): Intent =
            baseIntent(context, sku, false, launchedVia.value).putExtra(EXTRA_TITLE, title).also {
                if (projectScrollPosition != null) it.putExtra(EXTRA_SCROLL_POSITION, projectScrollPosition)
            }

        @JvmStatic
        fun newIntent(context: Context, sku: Int, launchedVia: LaunchedVia, imageUrl: String?, projectScrollPosition: Int?): Intent =
            getLaunchIntent(context, sku, launchedVia, null, projectScrollPosition).putExtra(EXTRA_IMAGE, imageUrl)

        @JvmStatic
        fun createIntent(context: Context, sku: Int, launchedVia: LaunchedVia, imageUrl: String?, projectScrollPosition: Int?): Intent =
            newIntent(context, sku, launchedVia, imageUrl, projectScrollPosition)

        @JvmStatic
        fun createIntent(context: Context, sku: Int, autoPlay: Boolean, launchedVia: String, image: Uri?): Intent =
            baseIntent(context, sku, autoPlay, launchedVia).putExtra(EXTRA_IMAGE, image?.toString())

        /** Opens the class on the tab [destination]. */
        @JvmStatic
        fun createIntent(context: Context, skillId: Int, launchedVia: LaunchedVia, destination: Destination): Intent =
            baseIntent(context, skillId, false, launchedVia.value).putExtra(EXTRA_DESTINATION, destination.name)
    }
}
