/*
 * Drives the home tab of MainActivity under Robolectric against a shared local server from
 * TestBackend, started once for the class. The server's store holds the courses, wishlist,
 * enrollments, certificates and badges the feed is built from. Tests sign in, build the activity,
 * wait in loadedRows for a BASIC row, then read HomePageAdapter's current list and the
 * DefaultRowView children on screen. Taps go through real views (cards, and option dialogs
 * searched by clickItem), and results are checked on the store, on started intents and on toasts.
 * Tests that change the shared store restore it in finally blocks. Two tests build HomeViewModel
 * directly with a stub NetworkStateObserver.
 */
package com.solmerix.Solmerix.client.main.tabs.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.billing.idleUntil
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.main.tabs.home.adapter.HomePageAdapter
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericClass
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericLesson
import com.solmerix.Solmerix.client.main.tabs.home.model.HeaderRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowType
import com.solmerix.Solmerix.client.main.tabs.home.model.RatingItem
import com.solmerix.Solmerix.client.main.tabs.home.networking.HomeRepository
import com.solmerix.Solmerix.client.main.tabs.home.view.DefaultRowView
import com.solmerix.Solmerix.client.main.tabs.home.viewHolder.HomeHeaderViewHolder
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.rewards.RewardCelebrationTest
import com.solmerix.Solmerix.client.rewards.RewardDashboardViewTest
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivity
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.stubs.server.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab of the main screen: its rows come from the local server's content sections. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    companion object {
        /**
         * This runs before any test so the server is up. Tests call TestBackend.get() again
         * whenever they need its store.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.get()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun restartComposeDispatcher() = TestBackend.restartComposeDispatcher()

    private fun openMainScreen(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, false, false)).setup().get()

    /**
     * The !! makes a missing list fail here rather than later, inside rows().
     */
    private fun homeList(activity: MainActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.fragment_home_recycler_view)!!

    /**
     * currentList is the adapter's full list, so it includes the header row at index 0, which
     * loadedRows filters out.
     */
    private fun rows(list: RecyclerView): List<HomeRow> = (list.adapter as HomePageAdapter).currentList

    /**
     * Waits only until one BASIC row exists, which these tests take as the sign that the sections
     * have loaded. The list returned is a snapshot with the header dropped, so its index 0 is the
     * first section. rows(list), by contrast, is read fresh on every call.
     */
    private fun loadedRows(activity: MainActivity): List<HomeRow> {
        val list = homeList(activity)
        idleUntil { rows(list).any { it.type == HomeRowType.BASIC } }
        return rows(list).filter { it.type != HomeRowType.HEADER }
    }

    @Test
    fun theHomeTabShowsTheServersSectionsAtStart() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()

        val rows = loadedRows(activity)
        assertEquals(
            listOf("Continue watching", "Recommended for you", "Saved classes", "Learning paths", "Popular classes", "Free classes"),
            rows.map { it.title })
        // The section types decide the rows' kinds.
        assertEquals(
            listOf(HomeRowType.CONTINUE_WATCHING, HomeRowType.RECOMMENDED, HomeRowType.SAVED, HomeRowType.LEARNING_PATHS,
                HomeRowType.BASIC, HomeRowType.BASIC),
            rows.map { it.type })
        // Continue watching: the lesson the member goes on with in the class they have not finished.
        val lesson = rows[0].items[0] as GenericLesson
        // Item skus are strings here, while the store's skus are numbers.
        assertEquals("5002", lesson.sku)
        // Saved classes: the member's wishlist on the server, newest first.
        val saved = TestBackend.get().store().wishlist.filter { it.userId == 101 }.sortedByDescending { it.createdAt }
        // The store's numeric skus are turned to text to compare them with the row items. User 101
        // is the id these tests use for the signed-in member.
        assertEquals(saved.map { it.sku.toString() }, rows[2].items.map { it.sku })
        // The rows are on the screen, with their cards.
        val list = homeList(activity)
        // RecyclerView attaches children only after layout, so this waits until some row has at
        // least one card laid out.
        idleUntil { (0 until list.childCount).any { (list.getChildAt(it) as? DefaultRowView)?.cardCarouselRecycler?.childCount ?: 0 > 0 } }
        // Only attached children are read, so rows scrolled off screen are missing. That is why
        // the check uses contains rather than equality.
        val shownTitles = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? DefaultRowView)?.title?.text?.toString() }
        assertTrue(shownTitles.toString(), shownTitles.contains("Continue watching"))
        TestBackend.assertReadable(rowView(list, "Continue watching")!!)
    }

    @Test
    fun aTapOnAClassCardOpensThatClass() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        val rows = loadedRows(activity)
        val list = homeList(activity)
        // This index is into the header-free snapshot.
        val recommendedRow = rows.indexOfFirst { it.type == HomeRowType.RECOMMENDED }
        val firstClass = rows[recommendedRow].items[0] as GenericClass
        // Converts the snapshot index back to an adapter position. With a header the size
        // difference is 1, so snapshot index 1 becomes adapter position 2.
        list.scrollToPosition(recommendedRow + (rows(list).size - rows.size))
        idleUntil { rowView(list, "Recommended for you")?.cardCarouselRecycler?.childCount ?: 0 > 0 }

        rowView(list, "Recommended for you")!!.cardCarouselRecycler.getChildAt(0)!!.performClick()

        // The started activity is read straight after the click without polling. The !! fails the
        // test if nothing was started.
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(CourseDetailsActivity::class.java.name, started.component!!.className)
        // The sku is searched among the string forms of all extras, so the test does not depend on
        // the extra's key name.
        assertTrue(started.extras.toString(), started.extras!!.keySet().any { started.extras!!.get(it)?.toString() == firstClass.sku })
    }

    @Test
    fun savingAClassFromItsCardSavesItOnTheServerAndPutsItFirstInSavedClasses() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        val rows = loadedRows(activity)
        val list = homeList(activity)
        val recommended = rows.first { it.type == HomeRowType.RECOMMENDED }
        // The first unsaved class is chosen so the tap saves rather than unsaves. If there is
        // none, the index is -1 and the next line throws.
        val index = recommended.items.indexOfFirst { it is GenericClass && !it.isSaved }
        val sku = recommended.items[index].sku!!
        // indexOf on the full adapter list gives the adapter position directly, so no header
        // offset is added.
        list.scrollToPosition(rows(list).indexOf(recommended))
        // Waits for that exact card to be bound, not just any card, because a card at a later
        // index may not be attached yet.
        idleUntil { rowView(list, "Recommended for you")?.cardCarouselRecycler?.findViewHolderForAdapterPosition(index) != null }

        rowView(list, "Recommended for you")!!.cardCarouselRecycler.findViewHolderForAdapterPosition(index)!!
            .itemView.findViewById<View>(R.id.home_card_save_button)!!.performClick()

        // Three results are awaited in turn: the server wishlist entry, this sku becoming the
        // first item in Saved classes, and a toast.
        idleUntil { TestBackend.get().store().wishlist.any { it.userId == 101 && it.sku.toString() == sku } }
        idleUntil { rows(list).firstOrNull { it.type == HomeRowType.SAVED }?.items?.firstOrNull()?.sku == sku }
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Class saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hidingTheClassOfALessonCardHidesItOnTheServerAndTakesTheCardAway() {
        // The member's enrollment in class 5002 is shared state. The finally block un-hides it so
        // later tests still see the lesson card.
        val store = TestBackend.get().store()
        try {
            chooseFromTheLessonMenu("Hide class", "Class hidden") { store.enrollment(101, 5002).hidden }
        } finally {
            store.enrollment(101, 5002).hidden = false
        }
    }

    @Test
    fun markingTheClassOfALessonCardCompleteCompletesItOnTheServerAndCelebratesItsCertificate() {
        val store = TestBackend.get().store()
        // The certificates and each badge's count are saved first. The finally block removes any
        // certificate or badge added by this test and puts the counts back.
        val certificates = store.certificates.toList()
        val badgeCounts = store.userBadges.associateWith { it.count }
        try {
            val activity = chooseFromTheLessonMenu("Mark class complete", "Class marked complete") { store.enrollment(101, 5002).completedAt != null }
            // The server's reward: the celebration over the main screen, whose button opens the new certificate's page.
            RewardCelebrationTest.tapCelebrationButton(activity, "View certificate")
            val url = TestBackend.awaitStarted(activity, WebActivity::class.java).getStringExtra(WebActivity.EXTRA_URL)!!
            val cert = store.certificates.single { it.userId == 101 && it.courseSku == 5002 }
            // The expected URL is built from the certificate the server has just created, so its
            // id is not fixed in the test.
            assertEquals(TestBackend.get().baseUrl() + "certificates/m/" + cert.id + "?via=celebration-certificate-toast", url)
            // Fetches the page from the local server and checks that it names the class.
            assertTrue(java.net.URL(url).readText().contains(store.course(5002).title))
        } finally {
            store.enrollment(101, 5002).completedAt = null
            store.certificates.retainAll(certificates)
            store.userBadges.retainAll(badgeCounts.keys)
            badgeCounts.forEach { (badge, count) -> badge.count = count }
        }
    }

    /** Picks [choice] in the options of the member's lesson card (class 5002); [done] holds on the server after. */
    private fun chooseFromTheLessonMenu(choice: String, message: String, done: () -> Boolean): MainActivity {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        // Uses RewardCelebrationTest's helper to open the screen. The activity is returned so the
        // caller can go on to the celebration.
        val activity = RewardCelebrationTest.openMainScreen()
        // Called only for its wait; the returned rows are not used.
        loadedRows(activity)
        val list = homeList(activity)
        idleUntil { rowView(list, "Continue watching")?.cardCarouselRecycler?.childCount ?: 0 > 0 }
        rowView(list, "Continue watching")!!.cardCarouselRecycler.getChildAt(0)!!
            .findViewById<View>(R.id.generic_lesson_options_button)!!.performClick()
        // Idles the main looper so the options dialog is showing before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        clickItem(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, choice)

        // done is polled on the server first. Then the 5002 lesson must leave every row, and the
        // latest toast must equal message.
        idleUntil(done)
        idleUntil { rows(list).flatMap { it.items }.none { it is GenericLesson && it.sku == "5002" } }
        assertEquals(message, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        return activity
    }

    @Test
    fun aTapOnALessonCardPlaysItsClass() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        loadedRows(activity)
        val list = homeList(activity)
        idleUntil { rowView(list, "Continue watching")?.cardCarouselRecycler?.childCount ?: 0 > 0 }

        rowView(list, "Continue watching")!!.cardCarouselRecycler.getChildAt(0)!!.performClick()

        // Unlike the class card, the lesson card passes the sku as an int extra and asks for
        // autoplay.
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(CourseDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(5002, started.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0))
        assertTrue(started.getBooleanExtra(CourseDetailsActivity.EXTRA_AUTO_PLAY, false))
    }

    @Test
    fun unsavingASavedClassAsksFirstThenUnsavesItOnTheServerAndTakesItOutOfSavedClasses() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        // This is the store's live list, so the checks below see server changes directly. The
        // finally block restores its exact former contents.
        val wishlist = TestBackend.get().store().wishlist
        val before = wishlist.toList()
        try {
            val activity = openMainScreen()
            val list = homeList(activity)
            // getChildAt(0) below is taken to be the card for this first saved item.
            val sku = loadedRows(activity).first { it.type == HomeRowType.SAVED }.items[0].sku!!
            list.scrollToPosition(rows(list).indexOfFirst { it.type == HomeRowType.SAVED })
            idleUntil { rowView(list, "Saved classes")?.cardCarouselRecycler?.childCount ?: 0 > 0 }

            rowView(list, "Saved classes")!!.cardCarouselRecycler.getChildAt(0)!!
                .findViewById<View>(R.id.home_card_save_button)!!.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Right after the tap the class is still saved, because the tap only opens a
            // confirmation dialog.
            assertTrue(wishlist.any { it.userId == 101 && it.sku.toString() == sku })
            clickItem(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Remove from saved classes")

            idleUntil { wishlist.none { it.userId == 101 && it.sku.toString() == sku } }
            // orEmpty covers the case where the last saved class went and the Saved classes row
            // left the feed, as empty sections do.
            idleUntil { rows(list).firstOrNull { it.type == HomeRowType.SAVED }?.items.orEmpty().none { it.sku == sku } }
        } finally {
            wishlist.clear()
            wishlist.addAll(before)
        }
    }

    @Test
    fun theMembersHeaderShowsTheirBadgesAboveTheRows() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        loadedRows(activity)
        val list = homeList(activity)
        // Both lifetime badges and the certificate, as the server counts them for the member.
        assertEquals(listOf(1, 1, 1), (rows(list)[0] as HeaderRow).state!!.badges.map { it.count })
        list.scrollToPosition(0)
        idleUntil {
            val header = list.findViewHolderForAdapterPosition(0) as? HomeHeaderViewHolder
            // runCatching allows for the header view not being ready yet. Comparing with true
            // treats a null result as not yet.
            header != null && runCatching { RewardDashboardViewTest.texts(header.itemView) }.getOrNull()?.contains("WELCOME BACK, MIRA") == true
        }
    }

    @Test
    fun theRewardsDashboardEventOpensTheProfileOnTheAchievements() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        loadedRows(activity)
        // single() fails if there is no home fragment or more than one.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

        // The event is set directly, so only the navigation it triggers is tested.
        home.viewModel.event.value = HomeViewModel.Event.NavigateToRewardsDashboard

        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        assertEquals(ProfileActivity.Companion.Destination.ACHIEVEMENTS.name, started.getStringExtra(ProfileActivity.EXTRA_DESTINATION))
    }

    @Test
    fun aTapOnALearningPathCardOpensThatPath() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val activity = openMainScreen()
        loadedRows(activity)
        val list = homeList(activity)
        list.scrollToPosition(rows(list).indexOfFirst { it.type == HomeRowType.LEARNING_PATHS })
        idleUntil { rowView(list, "Learning paths")?.cardCarouselRecycler?.childCount ?: 0 > 0 }

        rowView(list, "Learning paths")!!.cardCarouselRecycler.getChildAt(0)!!.performClick()

        // Here the started activity is polled for, unlike the class card test, so it may be
        // started after the click returns.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LearningPathDetailActivity::class.java.name, started.component!!.className)
        assertEquals("lp-1", started.getStringExtra("lp_id"))
    }

    @Test
    fun scrollingARowToItsEndLoadsTheNextPage() {
        val store = TestBackend.get().store()
        // Adds twenty courses with skus 7100 to 7119. The first page of Popular classes holds 15
        // items, as checked below, so the rest must come from later pages.
        val added = (0 until 20).map { i ->
            Store.Course().apply {
                sku = 7100 + i; id = sku; title = "Pottery $i"; teacherId = 202; level = "BEGINNER"; category = "crafts"
                subcategory = "pottery"; publishedAt = "2025-01-01T10:00:00Z"; image = "https://images.invalid/classes/$sku.jpg"
            }
        }
        store.courses.addAll(added)
        try {
            TestBackend.signIn("member@solmerix.test", "member-pass-1")
            val activity = openMainScreen()
            val list = homeList(activity)
            fun popular() = rows(list).first { it.title == "Popular classes" }
            loadedRows(activity)
            assertEquals(15, popular().items.size)
            list.scrollToPosition(rows(list).indexOf(popular()))
            idleUntil { rowView(list, "Popular classes")?.cardCarouselRecycler?.childCount ?: 0 > 0 }

            // A 100,000 px scroll is far wider than the row, so it pushes the row to its end.
            rowView(list, "Popular classes")!!.cardCarouselRecycler.scrollBy(100_000, 0)

            // Both the row's data and the nested adapter must reach the number of courses in the
            // store, with the 20 added ones included.
            idleUntil { popular().items.size == store.courses.size }
            idleUntil { rowView(list, "Popular classes")?.adapter?.itemCount == store.courses.size }
        } finally {
            // Removes the added courses so later tests see the store's usual catalogue.
            store.courses.removeAll(added)
        }
    }

    /** Clicks the clickable view that holds the text [text]. */
    private fun clickItem(root: View, text: String) {
        // Depth-first search that returns the first TextView whose text matches exactly. Later
        // matches are ignored.
        fun find(view: View): View? = when {
            view is android.widget.TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)!!) }
            else -> null
        }
        var target: View? = find(root)
        // Climbs to the nearest ancestor with a click listener, since the listener may sit on a
        // parent of the text. If there is none, target ends up null and the !! below throws.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
    }

    /**
     * Only attached children are searched, so a row scrolled off screen gives null. Callers scroll
     * first and poll.
     */
    private fun rowView(list: RecyclerView, title: String): DefaultRowView? =
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<DefaultRowView>()
            .firstOrNull { it.title.text.toString() == title }

    @Test
    fun sectionsWithNothingForTheUserAreLeftOut() {
        // The guest has no classes under way and none saved.
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1")
        val titles = loadedRows(openMainScreen()).map { it.title }
        assertFalse(titles.toString(), titles.contains("Continue watching") || titles.contains("Saved classes"))
        assertTrue(titles.contains("Popular classes"))
    }

    @Test
    fun classesOfAHiddenTeacherAreLeftOut() {
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1")
        val backend = TestBackend.get()
        // The teacher of course 5001 is hidden only in the app's local database. The server store
        // is left unchanged.
        val hiddenTeacher = backend.store().course(5001).teacherId
        val hidden = HiddenEntity(hiddenTeacher.toString(), "USER", "teacher")
        val dao = SolmerixDatabase.getInstance(app).hiddenEntityDAO()
        runBlocking(Dispatchers.IO) { dao.hide(hidden) }
        try {
            val shown = loadedRows(openMainScreen()).flatMap { row -> row.items.mapNotNull { it.sku } }.toSet()
            val ofHiddenTeacher = backend.store().courses.filter { it.teacherId == hiddenTeacher }.map { it.sku.toString() }
            // Checked first so the none-check below cannot pass on an empty feed.
            assertTrue(shown.isNotEmpty())
            assertTrue(shown.toString(), ofHiddenTeacher.none { it in shown })
        } finally {
            // Removes the hidden entry so later tests see this teacher's classes again.
            runBlocking(Dispatchers.IO) { dao.delete(hidden) }
        }
    }

    @Test
    fun theRatingCardFollowsTheFirstLessonUntilDismissedOrTheAppIsRated() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        val settings = com.solmerix.Solmerix.application.Solmerix.getAppSettings().globalSettings
        fun ratingCard(activity: MainActivity): View {
            // The rating card is expected right after the first lesson, at item 1 of Continue
            // watching.
            assertTrue(continueWatching(loadedRows(activity)).items[1] is RatingItem)
            val list = homeList(activity)
            idleUntil { rowView(list, "Continue watching")?.cardCarouselRecycler?.childCount ?: 0 > 1 }
            return rowView(list, "Continue watching")!!.cardCarouselRecycler.getChildAt(1)!!
        }
        // "Not now" takes the card away, and the next load does not bring it back.
        val activity = openMainScreen()
        // On the rating card, the view with this id acts as the "Not now" action.
        ratingCard(activity).findViewById<View>(R.id.home_card_save_button)!!.performClick()
        idleUntil { continueWatching(rows(homeList(activity))).items.none { it is RatingItem } }
        // A new main screen reloads the feed, which checks that the dismissal lasts beyond this
        // activity.
        assertTrue(continueWatching(loadedRows(openMainScreen())).items.none { it is RatingItem })

        // A month later it is back; "Rate" opens the store listing, and the app is rated for good.
        settings.appRaterShownMillis = System.currentTimeMillis() - 2_600_000_000L
        val later = openMainScreen()
        // On the rating card, the subtitle view acts as the "Rate" action.
        ratingCard(later).findViewById<View>(R.id.home_card_subtitle)!!.performClick()
        assertTrue(settings.appRaterCompleted)
        assertTrue(shadowOf(later).nextStartedActivity!!.data.toString().startsWith("market://details"))
        // Clearing the shown time removes the earlier dismissal, so in the last load only
        // appRaterCompleted can keep the card away.
        settings.appRaterShownMillis = null
        assertTrue(continueWatching(loadedRows(openMainScreen())).items.none { it is RatingItem })
    }

    private fun continueWatching(rows: List<HomeRow>): HomeRow {
        val row = rows.firstOrNull { it.type == HomeRowType.CONTINUE_WATCHING }
        // The failure message lists every row's type and skus, showing what loaded instead.
        assertTrue(rows.map { it.type to it.items.map { item -> item.sku } }.toString(), row != null)
        return row!!
    }

    /**
     * Every check returns the argument, so offline(true) reports a working network and
     * offline(false) reports none.
     */
    private fun offline(connected: Boolean) = object : NetworkStateObserver {
        override fun isNetworkAvailable() = connected
        override fun isConnected() = connected
        override fun isOnline() = connected
        override fun isConnectedToWifi() = connected
    }

    @Test
    fun offlineTheFeedSaysSoAndALaterLoadErrorDoesNotReplaceIt() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        // Built without an activity. With no connection, the no-connection event is already set,
        // and loading is false, when construction returns.
        val viewModel = HomeViewModel(networkManager = offline(false), arePushNotificationsEnabled = { true })
        assertEquals(HomeViewModel.Event.ErrorNoConnection, viewModel.event.value)
        assertEquals(false, viewModel.loading.value)

        // Pushes a load error into the repository's error stream by hand. The main looper is then
        // idled so any handling has run before the event is checked again.
        viewModel.repository.errors.onNext(HomeRepository.ErrorState.ErrorFetchingAllSections)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(HomeViewModel.Event.ErrorNoConnection, viewModel.event.value)
    }

    @Test
    fun withoutAUserTheFeedReportsALoadingErrorAndShowsNoRows() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        // A repository with a null user gid on a connected network must end in ErrorLoading, not
        // loading, with an empty row list that is not null.
        val viewModel = HomeViewModel(
            repository = HomeRepository(userGid = null),
            networkManager = offline(true),
            arePushNotificationsEnabled = { true },
        )
        idleUntil { viewModel.event.value == HomeViewModel.Event.ErrorLoading }
        assertEquals(false, viewModel.loading.value)
        assertTrue(viewModel.rows.value!!.isEmpty())
    }
}
