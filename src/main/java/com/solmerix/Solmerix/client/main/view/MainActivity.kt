package com.solmerix.Solmerix.client.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.SlidingTabLayout
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.stitch.implementation_helpers.view.BaseStitchFragment
import com.solmerix.Solmerix.client.main.adapter.MainActivityFragmentPagerAdapter
import com.solmerix.Solmerix.client.main.presenter.MainPresenter
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsActivity
import com.solmerix.Solmerix.util.AppRater

/**
 * The signed-in user's main screen: a pager of four tabs (0 home, 1 inspiration, 2 search,
 * 3 avatar) under the tab strip that [MainActivitySlidingTabAdapter] draws.
 */
class MainActivity : BaseActivity(), MainView {

    /** A page of the main screen's pager. */
    interface MainFragment

    /** A main-screen page built from stitch spaces; [refresh] reloads its content. */
    abstract class MainStitchFragment : BaseStitchFragment(), MainFragment

    @JvmField
    val presenter = MainPresenter()
    lateinit var tabAdapter: MainActivitySlidingTabAdapter
    lateinit var pagerAdapter: MainActivityFragmentPagerAdapter
    lateinit var viewPager: ViewPager
    lateinit var slidingTabLayout: SlidingTabLayout

    var isCreatedAfterOnboarding = false
    var isFirstLaunch = false

    override fun onResume() {
        super.onResume()
        // After enough launches, online, and only once: the rating prompt (AppRater).
        if (AppRater.shouldShowRatingDialog(this)) {
            AppRater.showRateDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a 401 the session is gone: the app starts over from its launcher screen, which
        // routes a signed-out user to onboarding.
        if (intent.getBooleanExtra(EXTRA_UNAUTHORIZED, false)) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(it)
            }
            finish()
            return
        }

        isCreatedAfterOnboarding = intent.getBooleanExtra(EXTRA_CREATED_AFTER_ONBOARDING, false)
        isFirstLaunch = intent.getBooleanExtra(EXTRA_FIRST_LAUNCH, false)

        setContentView(R.layout.activity_main)
        viewPager = findViewById<ViewPager>(R.id.activity_main_view_pager)!!
        slidingTabLayout = findViewById<SlidingTabLayout>(R.id.activity_main_sliding_tab_layout)!!

        pagerAdapter = MainActivityFragmentPagerAdapter(supportFragmentManager)
        pagerAdapter.addPage(createTab(HOME_TAB), getString(R.string.home_main_tab_home))
        pagerAdapter.addPage(createTab(INSPIRATION_TAB), getString(R.string.home_main_tab_inspiration))
        pagerAdapter.addPage(createTab(SEARCH_TAB), getString(R.string.home_main_tab_search))
        pagerAdapter.addPage(createTab(AVATAR_TAB), getString(R.string.home_main_tab_avatar))
        // All four pages stay alive, so switching tabs keeps each page's state and scroll.
        viewPager.offscreenPageLimit = pagerAdapter.count - 1
        viewPager.adapter = pagerAdapter

        tabAdapter = MainActivitySlidingTabAdapter(this)
        slidingTabLayout.setTabAdapter(tabAdapter)
        slidingTabLayout.setViewPager(viewPager)
        // A long press on the avatar tab opens the developer options outside production builds.
        slidingTabLayout.setTabListener(MainTabListener(this))
        // The tab strip only restyles its own default tabs, so the custom tabs are restyled here.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabAdapter.onTabSelected(position)
            }
        })

        presenter.attachToView(this)
        // A purchase whose receipt did not reach the server yet is uploaded now.
        presenter.checkForSubscriptions()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter.viewReference != null) presenter.detachFromView()
    }

    /** The reward celebration shows over the pages (the main screen keeps its own layout). */
    override fun getRewardView(): ComposeView? = findViewById(R.id.activity_main_compose_view)

    override fun navigateToDevSettings() {
        startActivity(Intent(this, DeveloperOptionsActivity::class.java))
    }

    override fun showProfileMenu() = selectTab(AVATAR_TAB)

    override fun showOfflineState() {}

    override fun showNotifications() {}

    override fun showMainContent() {}

    /** The page shown at [position]; a tab whose screen is not in the app yet gets an empty page. */
    private fun createTab(position: Int): Fragment = when (position) {
        INSPIRATION_TAB -> com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationFragment()
        SEARCH_TAB -> com.solmerix.Solmerix.client.main.tabs.search.SearchFragment()
        AVATAR_TAB -> com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesFragment()
        HOME_TAB -> com.solmerix.Solmerix.client.main.tabs.home.HomeFragment()
        else -> MainPlaceholderFragment()
    }

    /** Selects the tab at [position] as a tap on it would. */
    fun selectTab(position: Int) {
        viewPager.currentItem = position
    }

    companion object {
        const val HOME_TAB = 0
        const val INSPIRATION_TAB = 1
        const val SEARCH_TAB = 2
        const val AVATAR_TAB = 3

        const val EXTRA_CREATED_AFTER_ONBOARDING = "MainActivity.isCreatedAfterOnboarding"
        const val EXTRA_FIRST_LAUNCH = "MainActivity.isFirstLaunch"
        const val EXTRA_UNAUTHORIZED = "MainActivity.unauthorized"

        @JvmStatic
        fun newIntent(context: Context, isCreatedAfterOnboarding: Boolean, isFirstLaunch: Boolean): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_CREATED_AFTER_ONBOARDING, isCreatedAfterOnboarding)
                .putExtra(EXTRA_FIRST_LAUNCH, isFirstLaunch)

        /**
         * Opens the app anew after the server refused the session: the task is cleared, so no
         * screen of the signed-out session stays behind.
         */
        @JvmStatic
        fun getUnauthorizedIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_UNAUTHORIZED, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
