/*
 * Shows the home feed rows from HomeViewModel in a pull-to-refresh list, with an offline overlay
 * and a Compose container for dialogs. onCreateView builds the views and the adapter, making this
 * fragment the adapter's listener for lesson menus, play taps and save taps. onViewCreated then
 * binds the model's LiveData to the list, the spinner, the overlay and HomeEventObserver. The
 * class and learning-path actions report their outcome by setting viewModel.event, and their Rx
 * subscriptions go into the view model's disposables rather than anything tied to the view. The
 * top-level composables dismiss a dialog by setting emptyContent into the container.
 */
package com.solmerix.Solmerix.client.main.tabs.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.main.tabs.home.adapter.HomePageAdapter
import com.solmerix.Solmerix.client.main.tabs.home.listener.LessonMenuListener
import com.solmerix.Solmerix.client.main.tabs.home.listener.PlayableItemListener
import com.solmerix.Solmerix.client.main.tabs.home.listener.SavableItemListener
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericLesson
import com.solmerix.Solmerix.client.main.tabs.home.offline.OfflineOverlayView
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.apollographql.apollo3.api.Mutation
import com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation
import com.solmerix.skillshareapi.graphql.courses.HideUserClassMutation
import com.solmerix.skillshareapi.graphql.type.CompleteUserClassInput
import com.solmerix.skillshareapi.graphql.type.HideUserClassInput
import com.solmerix.Solmerix.client.main.tabs.home.model.SavableRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.WatchableItem
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeRewardDetailDialog
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeRewardDetailDialogState
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.main.view.PushOptInDialog
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * The home tab: the rows of [HomeViewModel] in a pull-to-refresh list, and the dialogs its events
 * ask for in [composeContainer]. Card taps come back here through the listener interfaces.
 */
class HomeFragment : BaseFragment(), MainActivity.MainFragment, LessonMenuListener, PlayableItemListener,
    SavableItemListener {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * model is returned for the fragment's lifetime, across view re-creation.
     */
    val viewModel: HomeViewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }

    lateinit var composeContainer: ComposeView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var pageAdapter: HomePageAdapter
    private lateinit var offlineOverlay: OfflineOverlayView

    /** Asks for the notification permission (API 33+); the answer is only shown to the user. */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the base class already returns a view, that view is used unchanged and none of the
        // setup below runs.
        super.onCreateView(inflater, container, savedInstanceState)?.let { return it }
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        setContentView(root)
        swipeRefreshLayout = root.findViewById(R.id.fragment_home_swipe_refresh_layout)!!
        recyclerView = root.findViewById(R.id.fragment_home_recycler_view)!!
        composeContainer = root.findViewById(R.id.fragment_home_compose_container)!!
        offlineOverlay = root.findViewById(R.id.fragment_home_offline_overlay)!!

        // The learning path lambdas ignore a null path. A tap posts a navigation event with the
        // path's id, and the save button calls toggleLearningPathSave with the current saved flag.
        pageAdapter = HomePageAdapter(
            lessonMenuListener = this,
            playableItemListener = this,
            savableItemListener = this,
            learningPathListener = { path ->
                path?.let { viewModel.event.value = HomeViewModel.Event.NavigateToLearningPathDetails(it.id) }
            },
            learningPathSaveListener = { isSaved, path -> path?.let { toggleLearningPathSave(it, isSaved) } },
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = pageAdapter
        swipeRefreshLayout.setOnRefreshListener(HomeFragmentCallback(this, 0))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each update submits a new mutable copy, so the adapter never holds the LiveData's own
        // list.
        viewModel.rows.observe(viewLifecycleOwner) { rows -> pageAdapter.submitList(rows.toMutableList()) }
        // A null value counts as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { loading -> swipeRefreshLayout.isRefreshing = loading == true }
        // Events set on viewModel.event by the methods below reach HomeEventObserver here, but
        // only while the view lifecycle is at least started.
        viewModel.event.observe(viewLifecycleOwner, HomeEventObserver(this))
        // Offline at the start the feed is not complete: the overlay offers the downloads and a
        // retry, which loads the feed once the device is back online.
        offlineOverlay.setLifecycleOwner(viewLifecycleOwner)
        // Retry does nothing while the network manager reports no connection; once connected, it
        // reloads the feed.
        offlineOverlay.retryListener = { if (viewModel.networkManager.isConnected()) refresh() }
        // Only an explicit false shows the overlay; true, or a not-yet-set null, hides it.
        viewModel.loadComplete.observe(viewLifecycleOwner) { loaded -> offlineOverlay.show(loaded == false) }
    }

    /** Loads the rows again (pull to refresh). */
    fun refresh() {
        // The new rows arrive through the viewModel.rows observer, not as a return value here.
        viewModel.repository.fetchData()
    }

    fun showMessage(@StringRes message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The "remove" choice of the unsave confirmation: unsaves [savableItem]. */
    fun confirmUnsaveClickListener(savableItem: SavableRowItem): (View) -> Unit = {
        viewModel.toggleSavedItem(savableItem, true)
    }

    /** The save button of a class card: saves it, or asks before unsaving a saved one. */
    fun onSaveClick(item: SavableRowItem) {
        // Passes false as the second flag; the confirmation choice above passes true for the same
        // item.
        viewModel.toggleSavedItem(item, false)
    }

    /** Opens the card's class; a lesson in progress plays at once. */
    fun onPlayClick(item: HomeRowItem) {
        // A card that is not a WatchableItem gives null here, so it opens without a preview image
        // and with the lesson flag false. A missing or non-numeric sku opens nothing.
        val watchable = item as? WatchableItem
        item.sku?.toIntOrNull()?.let { sku ->
            startActivity(
                CourseDetailsActivity.getLaunchIntent(
                    requireContext(), sku, watchable?.isLesson == true, CourseDetailsActivity.LaunchedVia.HOME,
                    watchable?.previewImage?.toString(),
                )
            )
        }
    }

    /** The options button of a lesson card: mark its class complete, or hide the class from the feed. */
    fun onLessonMenuClick(item: GenericLesson) {
        val context = requireContext()
        // Each choice in the sheet sends one mutation for the lesson's class sku, with its own
        // success and error events.
        ListBottomSheetDialog(context).apply {
            updateItems(listOf(
                ListBottomSheetDialog.ListItem(context.getString(R.string.home_manage_class_menu_complete_class), null, R.drawable.ic_checkmark) {
                    manageClass(item, CompleteUserClassMutation(CompleteUserClassInput(classSku = item.sku)),
                        HomeViewModel.Event.SuccessMarkingClassComplete, HomeViewModel.Event.ErrorMarkingClassComplete)
                },
                ListBottomSheetDialog.ListItem(context.getString(R.string.home_manage_class_menu_hide_class), null, R.drawable.ic_private) {
                    manageClass(item, HideUserClassMutation(HideUserClassInput(classSku = item.sku)),
                        HomeViewModel.Event.SuccessHidingClass, HomeViewModel.Event.ErrorHidingClass)
                },
            ))
        }.show()
    }

    /** Sends [mutation] for the lesson's class; once done the lesson leaves its row. */
    private fun <D : Mutation.Data> manageClass(item: GenericLesson, mutation: Mutation<D>, success: HomeViewModel.Event, error: HomeViewModel.Event) {
        // The subscription lives in the view model's disposables. Results are observed on the main
        // thread because LiveData's value setter must run there. singleOrError fails if the call
        // emits no response or more than one, and that failure is reported as the error event, the
        // same as GraphQL errors in a response.
        viewModel.disposables.add(
            viewModel.classes.client.mutate(mutation).singleOrError().observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.hasErrors()) {
                    viewModel.event.value = error
                } else {
                    viewModel.event.value = success
                    val repository = viewModel.repository
                    // Only the first row containing a matching item loses it; if no row in the
                    // feed holds it, nothing is removed.
                    repository.homeRows.value?.firstOrNull { row -> row.items.any { it.isSameItem(item) } }
                        ?.let { repository.removeItemFromRow(item, it) }
                }
            }, { viewModel.event.value = error })
        )
    }

    /** The save button of a learning path card: unsaves a saved path, else saves it. */
    private fun toggleLearningPathSave(path: LearningPath, isSaved: Boolean) {
        // isSaved picks the request: true unsaves the path, false saves it.
        val request = if (isSaved) viewModel.repository.unsaveLearningPath(path.id) else viewModel.repository.saveLearningPath(path.id)
        viewModel.disposables.add(
            request.observeOn(AndroidSchedulers.mainThread()).subscribe({ success ->
                viewModel.event.value = when {
                    // Each outcome maps by direction and result: for example, isSaved true with
                    // success false gives ErrorUnsavingLearningPath, while isSaved false with
                    // success true gives SuccessSavingLearningPath.
                    isSaved && success -> HomeViewModel.Event.SuccessUnsavingLearningPath
                    isSaved -> HomeViewModel.Event.ErrorUnsavingLearningPath
                    success -> HomeViewModel.Event.SuccessSavingLearningPath
                    else -> HomeViewModel.Event.ErrorSavingLearningPath
                }
            }, {
                // A thrown error reports the failure for whichever direction was attempted.
                viewModel.event.value =
                    if (isSaved) HomeViewModel.Event.ErrorUnsavingLearningPath else HomeViewModel.Event.ErrorSavingLearningPath
            })
        )
    }
}

/** The push opt-in prompt over the home list; "allow" asks for the permission. */
@Composable
fun pushOptInDialogContent(fragment: HomeFragment) {
    SolmerixTheme {
        // Both buttons set emptyContent into the container, which removes the dialog; allow also
        // posts RequestPushOptInPermission for the event observer.
        PushOptInDialog(
            dismissCallback = { fragment.composeContainer.setContent(emptyContent) },
            allowCallback = {
                fragment.composeContainer.setContent(emptyContent)
                fragment.viewModel.event.value = HomeViewModel.Event.RequestPushOptInPermission
            },
        )
    }
}

/** A reward's detail dialog over the home list. */
@Composable
fun rewardDetailDialogContent(state: HomeRewardDetailDialogState, fragment: HomeFragment) {
    SolmerixTheme {
        // The copy replaces any dismiss listener that state carries, so closing the dialog always
        // clears the container.
        HomeRewardDetailDialog(state.copy(dismissListener = { fragment.composeContainer.setContent(emptyContent) }))
    }
}
