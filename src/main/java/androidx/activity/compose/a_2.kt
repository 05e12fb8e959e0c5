/*
 * Lets one object serve as whichever library or app callback a caller needs, acting on a single
 * captured target. Most interface methods cast target to the one type they expect, so an instance
 * works only through the interfaces that match what it was built with; a wrong pairing fails with
 * a ClassCastException. Methods that several call sites share (accept, onMenuItemClick, execute,
 * onRetry, onItemClick) branch on caseId, and any unlisted id falls to the else branch. The two
 * constructor values are the only state, and the methods need no call order.
 */
package androidx.activity.compose

import app.api.TaggedDispatcher
import android.content.Context
import android.view.Display
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text2.SecureTextFieldController
import androidx.compose.foundation.text2.input.CodepointTransformation
import androidx.compose.runtime.State
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.DialogFragment

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blueshift.inappmessage.InAppApiCallback
import com.blueshift.inappmessage.InAppManager
import com.blueshift.inbox.BlueshiftInboxCallback
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.billing.BillingService
import com.solmerix.Solmerix.billing.PurchaseData
import com.solmerix.Solmerix.billing.PurchasesUpdatedResponse
import com.solmerix.Solmerix.client.browse.BrowseView
import com.solmerix.Solmerix.client.browse.FilterableStitchActivity
import com.solmerix.Solmerix.client.browse.FilterableStitchViewPresenter
import com.solmerix.Solmerix.client.browse.filter.view.FilterRow
import com.solmerix.Solmerix.client.category_selector.CategoryListDialogFragment
import com.solmerix.Solmerix.client.common.component.cast.CastBigControllerView
import com.solmerix.Solmerix.client.common.component.cast.VideoOptionsMenuCallback
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.dialog.VideoPlayerOptionsView
import com.solmerix.Solmerix.client.common.stitch.component.block.button_bar.ButtonBarView
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloud
import com.solmerix.Solmerix.client.common.stitch.component.block.hero.CourseHeroView
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsFragment
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel
import com.solmerix.Solmerix.client.downloads.presenter.DownloadsPresenter
import com.solmerix.Solmerix.client.downloads.view.DownloadView
import com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesFragment
import com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesViewModel
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel
import com.solmerix.Solmerix.client.search.view.GraphSearchActivity
import com.solmerix.Solmerix.client.user_list.view.UserListActivity
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter
import com.solmerix.Solmerix.client.video.local.presenter.LocalVideoPresenter
import com.solmerix.Solmerix.util.SearchRecyclerView
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewDownloadsPage
import com.solmerix.Solmerix.util.navigation.AppLinkUtil
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.tags.BaseTag
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.stitch.component.block.Block
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress
import com.solmerix.Solmerix.core_library.model.Tag

import io.reactivex.functions.Consumer
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.internal.gestures.SentryGestureListener

import java.util.Objects

import okhttp3.Call
import okhttp3.EventListener

/**
 * Implements many callback interfaces at once; [caseId] selects how a callback is handled
 * for the given [target].
 */
class a_2(
    val target: Any?,
    val caseId: Int
) : ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>,
    Transformer<Any?, ByteArray>,
    ActivityResultCallback<Any?>,
    Consumer<Any?>,
    Toolbar.OnMenuItemClickListener,
    SearchRecyclerView.NextPageScrollListener,
    OfflineView.OnRetryListener,
    ScopeCallback,
    EventListener.Factory,
    BlueshiftInboxCallback<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    SynchronizationGuard.CriticalSection<Any?>,
    PurchasesUpdatedListener,
    AccessibilityViewCommand,
    CodepointTransformation,
    OnItemClickListener<Any?> {

    /**
     * Hands back the captured target unchanged, so the component container always receives this
     * same instance and never builds a new one.
     */
    override fun create(container: ComponentContainer): Any? = target

    /**
     * Runs once the deferred dependency is available, storing the provided component in the
     * proxy's b field.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as CrashlyticsNativeComponentDeferredProxy).b.set(
            provider.get() as CrashlyticsNativeComponent
        )
    }

    /**
     * Turns a session event into its text encoding and returns those characters as UTF-8 bytes for
     * the transport layer.
     */
    override fun apply(input: Any?): ByteArray {
        val event = input as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Reads the State at result time rather than at registration, so the most recently stored
     * lambda receives the result.
     */
    override fun onActivityResult(result: Any?) {
        ((target as State<*>).value as (Any?) -> Unit)(result)
    }

    /**
     * A non-matching caseId falls to the else branch, which treats t as a Throwable.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            // Builds the filter rows once and caches them on the presenter, so later events reuse
            // the same list instead of rebuilding it.
            15 -> {
                val presenter = target as FilterableStitchViewPresenter
                val view: BrowseView = presenter.view
                if (presenter.filterRows == null) {
                    val list = ArrayList<FilterRow>()
                    presenter.filterRows = list
                    // LinkedHashMap keeps insertion order, so each row shows its labels in the
                    // order written here, with the label as key and the query value as the mapped
                    // value.
                    val sortOptions = LinkedHashMap<String, String>()
                    sortOptions["Trending"] = "trending"
                    sortOptions["Highest Rated"] = "rating"
                    sortOptions["Most Students"] = "students"
                    sortOptions["Recently Added"] = "recently-added"
                    list.add(FilterRow("Sort", "sort", sortOptions))
                    val timeOptions = LinkedHashMap<String, String>()
                    timeOptions["All Time"] = "all-time"
                    timeOptions["This Month"] = "monthly"
                    timeOptions["This Week"] = "weekly"
                    list.add(FilterRow("Created Within", "time", timeOptions))
                    val membershipOptions = LinkedHashMap<String, String>()
                    membershipOptions["All"] = "all"
                    membershipOptions["Premium"] = "premium"
                    membershipOptions["Free"] = "free"
                    list.add(FilterRow("Membership Type", "enrollmentType", membershipOptions))
                }
                // Runs on every event, whether the rows were just built or already cached.
                view.showFilters(presenter.filterRows)
            }
            18 -> ButtonBarView.handleClick(target as ButtonBarView, t as Seamstress.Event)
            // Takes the latest download list, records an analytics page view at most once per
            // presenter, and refreshes the view.
            23 -> {
                val presenter = target as DownloadsPresenter
                val list = t as List<CourseDownloadViewModel>
                val downloads = presenter.downloads
                Objects.toString(list)
                // The flag is set after tracking, so repeated emissions do not re-track; a list
                // with two COMPLETE items and one other sends download_count 2.
                if (!presenter.hasTrackedPageView) {
                    var completedCount = 0
                    for (model in list) {
                        if (model.viewState == CourseDownloadViewModel.DownloadViewState.COMPLETE) {
                            completedCount++
                        }
                    }
                    val properties = hashMapOf("download_count" to completedCount)
                    MixpanelTracker.track(ViewDownloadsPage("Viewed-ClassDownloadList", properties))
                    presenter.hasTrackedPageView = true
                }
                // Clearing then adding makes the presenter's list an exact copy of the latest
                // emission rather than a growing history.
                downloads.clear()
                downloads.addAll(list)
                // The view is refreshed only while the reference still yields one; the stored
                // downloads are updated either way.
                val view = presenter.viewReference?.get() as DownloadView?
                if (view != null) {
                    view.showLoading(false)
                    // An empty list switches the view to its empty state.
                    view.showEmptyState(list.isEmpty())
                    view.showDownloads(downloads)
                }
            }
            // Appends one page of users to the existing list and updates paging state.
            27 -> {
                val activity = target as UserListActivity
                val list = t as List<User>
                activity.users.addAll(list)
                activity.adapter.notifyDataSetChanged()
                // After this, hasMorePages is true only when a full page arrived: with
                // pageSizeOffset 0, a 20-item page means more, while 12 items ends paging.
                activity.page++
                activity.hasMorePages = list.size == 20 - activity.pageSizeOffset
            }
            else -> {
                val presenter: BaseVideoPresenter = target as LocalVideoPresenter
                val error = t as Throwable
                if (presenter.view != null) {
                    error.message
                }
            }
        }
    }

    /**
     * Keeps the codepoint whose index matches the value read from the controller and masks every
     * other one as the bullet character U+2022.
     */
    override fun transform(codepointIndex: Int, codepoint: Int): Int =
        if (codepointIndex == (target as SecureTextFieldController).a.b.b()) codepoint else 0x2022

    /**
     * Forwards the in-app result, which may be null, together with the callback to InAppManager.a.
     */
    override fun onComplete(result: Any?) {
        InAppManager.a(target as InAppApiCallback, result as Boolean?)
    }

    /**
     * Returns whatever c() on the drag handle view reports.
     */
    override fun f(view: View): Boolean =
        (target as BottomSheetDragHandleView).c()

    /**
     * Returns true only when the clicked item is the one this branch handles, letting the toolbar
     * process any other item.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean = when (caseId) {
        17 -> {
            val controllerView = target as CastBigControllerView
            // Only the overflow item opens the video options dialog, built with the controller
            // view's context.
            if (menuItem.itemId == R.id.action_overflow) {
                val callback = VideoOptionsMenuCallback(controllerView)
                // Throws if the view has no context.
                val context: Context = controllerView.context!!
                VideoPlayerOptionsView(context, callback, false, true, false, null, 0, false, false)
                    .dialog.show()
                true
            } else {
                false
            }
        }
        else -> {
            val fragment = target as MyCoursesFragment
            // The settings item is turned into a SettingsClicked action pushed to the view model
            // rather than handled here.
            if (menuItem.itemId == R.id.menu_me_page_action_settings) {
                fragment.viewModel.actions.onNext(MyCoursesViewModel.Action.SettingsClicked)
                true
            } else {
                false
            }
        }
    }

    /**
     * Derives the frame period from the display refresh rate: at 60 Hz k is 1,000,000,000 / 60 =
     * 16,666,666 ns and l is 80% of that, 13,333,332 ns.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            helper.k = (1E9 / display.refreshRate).toLong()
            // Computed from the already truncated k, multiplying before dividing so integer
            // division loses less precision.
            helper.l = helper.k * 80L / 100L
            return
        }
        // Without a display both fields get the same marker value, Long.MIN_VALUE + 1, after a log
        // entry.
        SentryLogcatAdapter.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        helper.k = -9223372036854775807L
        helper.l = -9223372036854775807L
    }

    /**
     * Returns the store's value for cases 3 and 4 and null for the others.
     */
    override fun execute(): Any? {
        when (caseId) {
            3 -> return (target as ClientHealthMetricsStore).d()
            4 -> return (target as EventStore).m()
            5 -> {
                (target as Uploader).i.a()
                return null
            }
            else -> {
                // Passes every transport context from b.a0() to c.a with the argument 1, one call
                // per context.
                val initializer = target as WorkInitializer
                for (context in initializer.b.a0() as Iterable<TransportContext>) {
                    initializer.c.a(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Maps a billing callback to exactly one emission on the service's purchase updates.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val service = target as BillingService
        val updates = service.purchaseUpdates
        val responseCode = billingResult.responseCode
        // Response code 0 is the billing library's OK and 1 its user-cancelled code; any other
        // code becomes a generic client error.
        if (responseCode != 0) {
            if (responseCode == 1) {
                updates.tryEmit(PurchasesUpdatedResponse.Cancelled)
                return
            }
            updates.tryEmit(PurchasesUpdatedResponse.Error.BillingClientError())
            return
        }
        // More than one purchase is reported as an error instead of choosing one.
        if (purchases != null && purchases.isNotEmpty()) {
            if (purchases.size > 1) {
                updates.tryEmit(PurchasesUpdatedResponse.Error.TooManyPurchasesFound())
                return
            }
            val purchase = purchases.first()
            // Only the first product id of the purchase is kept; a purchase listing no products
            // passes an empty id.
            val productId = purchase.products.firstOrNull() ?: ""
            val data = PurchaseData(
                purchase.originalJson,
                purchase.signature,
                purchase.purchaseToken,
                productId,
                purchase.purchaseState,
                purchase.isAcknowledged
            )
            updates.tryEmit(PurchasesUpdatedResponse.Success(data))
            return
        }
        // Reached for an OK result whose purchase list is null or empty.
        updates.tryEmit(PurchasesUpdatedResponse.Error.NoPurchasesFound())
    }

    /**
     * Hands scope.I a TaggedDispatcher built with tag 22, the gesture listener and the same scope.
     */
    override fun run(scope: IScope) {
        val gestureListener = target as SentryGestureListener
        scope.I(TaggedDispatcher(22, gestureListener, scope))
    }

    /**
     * Scrolling to the next page is sent to the search view model as a PageScrolled action.
     */
    override fun onNextPage() {
        val activity = target as GraphSearchActivity
        activity.viewModel.actions.onNext(SearchViewModel.Action.PageScrolled)
    }

    /**
     * Case 14 refreshes the browse activity; other ids emit ReloadClicked on the lessons
     * fragment's tab events.
     */
    override fun onRetry() {
        when (caseId) {
            14 -> (target as FilterableStitchActivity).refresh()
            else -> {
                val tabEvents = (target as LessonsFragment).tabEvents
                // Skipped silently when the fragment has no tabEvents.
                tabEvents?.onNext(CourseDetailsActivity.TabEvent.ReloadClicked)
            }
        }
    }

    /**
     * Builds each call's listener by passing the captured listener and the call to
     * okhttp3.internal.Util.a.
     */
    override fun create(call: Call): EventListener =
        okhttp3.internal.Util.a(target as EventListener, call)

    /**
     * Converts microseconds to a sample index clamped to the stream: at 44,100 Hz, 2,000,000 µs
     * gives 88,200, which becomes 49,999 if the stream has 50,000 samples.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        // Multiplies before dividing by one million so sub-second times keep their precision;
        // negative input clamps to 0.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Case 16 opens a browse link from a tag; 19 and 20 forward to the carousel and tag cloud;
     * others forward a User to the hero block.
     */
    override fun onItemClick(view: View, item: Any?) {
        when (caseId) {
            16 -> {
                val dialog: DialogFragment = target as CategoryListDialogFragment
                // Each supported action with id open_browse runs with a bundle built from its
                // data, so a tag with two such actions runs both and calls dialog.h twice.
                for (action in (item as Tag).actions) {
                    if (action.isSupported() && action.id == "open_browse") {
                        action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data))
                        dialog.h(false, false)
                    }
                }
            }
            19 -> CourseCarouselView.onClick(target as CourseCarouselView, view, item as Course)
            20 -> TagCloud.onClick(target as TagCloud, view, item as BaseTag)
            else -> CourseHeroView.onClick(target as Block, view, item as User)
        }
    }
}
