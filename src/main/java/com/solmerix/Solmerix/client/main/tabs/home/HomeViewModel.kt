/*
 * Drives the home tab's screen state from a HomeRepository and reports one-off UI actions through
 * the delegated single-event channel. On construction, the view model checks login and
 * connectivity, then subscribes to the repository's row and error streams. Each row emission is
 * copied, the first header row is given click handlers, a rating card may be inserted into
 * continue-watching rows, and the result is posted to rows. The header's chevron toggles the
 * repository's expanded state, which sends a new emission back through the same subscriber. Saving
 * and unsaving classes update local state through the seamstress first, then call the GraphQL API
 * and roll back on failure.
 */
package com.solmerix.Solmerix.client.main.tabs.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.viewmodel.DefaultSingleEventViewModel
import com.solmerix.Solmerix.client.common.viewmodel.SingleEventViewModel
import com.solmerix.Solmerix.client.main.tabs.home.listener.RatingCardListener
import com.solmerix.Solmerix.client.main.tabs.home.model.HeaderRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowType
import com.solmerix.Solmerix.client.main.tabs.home.model.RatingItem
import com.solmerix.Solmerix.client.main.tabs.home.model.SavableRowItem
import com.solmerix.Solmerix.client.main.tabs.home.networking.HomeRepository
import com.solmerix.Solmerix.client.main.tabs.home.view.BadgeState
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeNextAchievementViewState
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeRewardDetailDialogState
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.core_library.usecase.course.saved.SaveCourse
import com.solmerix.Solmerix.core_library.usecase.course.saved.UnSaveCourse
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedBadgeDetail
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.Solmerix.util.system.PushNotificationUtil
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation
import com.solmerix.skillshareapi.graphql.courses.UnsaveUserClassMutation
import com.solmerix.skillshareapi.graphql.type.SaveUserClassInput
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.SchedulerType
import com.solmerix.skillsharecore.utils.rx.applySchedulers
import com.solmerix.skillsharecore.utils.rx.applySingleSchedulers
import com.solmerix.skillsharecore.utils.rx.rx2observers.compactSubscribe
import com.solmerix.skillsharecore.utils.rx.rx2observers.compactSubscribeSingle
import io.reactivex.disposables.CompositeDisposable

/**
 * Every dependency has a default taken from the Solmerix application singletons or a fresh
 * instance, so the view model can be created with no arguments or with substitutes passed in. The
 * Event type parameter ties the delegated single-event stream to the nested sealed class.
 */
class HomeViewModel(
    val sessionManager: SessionManager = Solmerix.getSessionManager(),
    val networkManager: NetworkStateObserver = NetworkManager(Solmerix.getContext()),
    val repository: HomeRepository = HomeRepository(),
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
    val logger: LogConsumer = SSLogger.getInstance(),
    val classes: Classes = Classes(),
    val disposables: CompositeDisposable = CompositeDisposable(),
    val tracker: HomeTracker = HomeTracker(),
    val appSettings: AppSettings = Solmerix.getAppSettings(),
    val seamstress: Seamstress = BaseSeamstress,
    val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration(),
    val arePushNotificationsEnabled: () -> Boolean = { PushNotificationUtil.arePushNotificationsEnabled() }
) : ViewModel(), SingleEventViewModel<HomeViewModel.Event> by DefaultSingleEventViewModel() {

    // Holds the rows last posted by the row subscriber; it starts as an empty list, so observers
    // see no null before the first emission.
    val rows: MutableLiveData<ArrayList<HomeRow>> = MutableLiveData(ArrayList())
    // Set by the rating card's second callback and never reset here, so once true it stays true
    // for the life of the view model.
    var ratingPositiveSelected: Boolean = false
    // Counterpart of ratingPositiveSelected, set by the rating card's third callback.
    var ratingNegativeSelected: Boolean = false
    // Left unset until init runs; it is false only when the device is offline at start, and true
    // once the login and connection checks pass and again after each row emission.
    val loadComplete = MutableLiveData<Boolean>()
    // Starts true so the screen shows progress at once; it is cleared by the failure branches
    // below, by each row emission and by stream errors.
    val loading = MutableLiveData<Boolean>().apply { setValue(true) }

    // The checks run in order: a logged-out user gets ErrorLoading even when offline, and only a
    // logged-in, connected user reaches the branch that marks the load complete and tracks the
    // home view. In that branch loading stays true until rows arrive.
    init {
        val loggedIn = sessionManager.isLoggedIn()

        when {
            !loggedIn -> {
                event.setValue(Event.ErrorLoading)
                loading.setValue(false)
            }
            !networkManager.isConnected() -> {
                loadComplete.setValue(false)
                event.setValue(Event.ErrorNoConnection)
                loading.setValue(false)
            }
            else -> {
                loadComplete.postValue(true)
                event.postValue(Event.None)
                HomeTracker.trackHomeViewed(null)
            }
        }

        // This subscription is made whatever branch the check above chose, so rows can still
        // arrive and be posted after an error event.
        repository.homeRows
                .applySchedulers(schedulerProvider)
                .compactSubscribe(
                    onNext = {
                        val nonNullRows = ArrayList(it)
                        it.find { row -> row is HeaderRow }?.let { row ->
                            HomeTracker.trackRewardsModuleViewed((row as HeaderRow).state?.trackingTag.toString())
                        }
                        loading.postValue(false)
                        // Only the first HeaderRow gets its click handlers attached.
                        val badgeRow = nonNullRows.find { row -> row is HeaderRow } as HeaderRow?
                        badgeRow?.let { headerRow ->
                            val badgeStates = headerRow.state?.badges.orEmpty().map { badgeState ->
                                badgeState.copy(onClick = { trackBadgeAndShowDialog(badgeState) })
                            }
                            // FirstBadge and Certificate copies receive a handler that posts a
                            // navigation event, NextBadge passes through unchanged and a missing
                            // reward stays null. For a Certificate, the handler captures classSku
                            // and posts it as the project id.
                            val nextAchvUiState = when (val nextAchievement = headerRow.state?.nextReward) {
                                is HomeNextAchievementViewState.FirstBadge -> nextAchievement.copy {
                                    event.postValue(Event.NavigateToRewardsDashboard)
                                }
                                is HomeNextAchievementViewState.Certificate -> nextAchievement.copy {
                                    event.postValue(Event.NavigateToClassDetailsProject(nextAchievement.classSku))
                                }
                                is HomeNextAchievementViewState.NextBadge -> nextAchievement
                                null -> null
                            }

                            // Every emission re-attaches all click handlers.
                            val updatedBadgeRowState = headerRow.state?.copy(
                                onAvatarClick = {
                                    event.postValue(Event.NavigateToUserProfileFromRewards)
                                },
                                badges = badgeStates,
                                onChevronClick = { expandOnClick() },
                                nextReward = nextAchvUiState
                            )
                            // Writes back into the same HeaderRow object that nonNullRows holds,
                            // since ArrayList(it) copies only the list and not its rows, so the
                            // posted list carries the updated state.
                            headerRow.state = updatedBadgeRowState
                        }

                        // The rating card is offered again once 30 days have passed since it was last dismissed.
                        val ratingBundle = appSettings.preferences.hasRatedApp()
                        val oneMonthAgo = System.currentTimeMillis() - 2592000000L
                        val lastDismissalTime = appSettings.preferences.getRatingCardDismissedAt() ?: 0L
                        val ratingHasPreviouslyBeenDismissed = oneMonthAgo - lastDismissalTime < 0
                        val shouldShowMarketPlaceDialog = !ratingBundle && !ratingHasPreviouslyBeenDismissed
                        if (shouldShowMarketPlaceDialog) {
                            // Reached only when the app is unrated and the card was not dismissed
                            // in the last 30 days. Example: a dismissal 10 days ago makes
                            // oneMonthAgo minus lastDismissalTime about minus 20 days in
                            // milliseconds, which is negative, so the card is held back; at 31
                            // days the difference is positive and the card may show again. A
                            // missing dismissal time becomes 0, which never counts as dismissed.
                            // filterIsInstance also skips any element that is not a HomeRow, nulls
                            // included.
                            rows@for (row in nonNullRows.filterIsInstance<HomeRow>()) {
                                if (row.type == HomeRowType.CONTINUE_WATCHING) {
                                    // An empty continue-watching row gets no card, and a row that
                                    // already holds a RatingItem is skipped, so repeated emissions
                                    // do not add a second card.
                                    if (row.items.isEmpty()) continue@rows
                                    for (rowItem in row.items) {
                                        if (rowItem is RatingItem) continue@rows
                                    }
                                    // launchedVia records the id of the row type the card was
                                    // placed in.
                                    val ratingItem = RatingItem(launchedVia = row.type.getId())
                                    // All three callbacks remove this card from its row through
                                    // the repository; the second and third first set the matching
                                    // selection flag, so the flag is already set when the removal
                                    // runs.
                                    ratingItem.listener = RatingCardListener(
                                        { repository.removeItemFromRow(ratingItem, row) },
                                        {
                                            ratingPositiveSelected = true
                                            repository.removeItemFromRow(ratingItem, row)
                                        },
                                        {
                                            ratingNegativeSelected = true
                                            repository.removeItemFromRow(ratingItem, row)
                                        }
                                    )
                                    // Because empty rows were skipped, size is at least 1 and the
                                    // card always lands at index 1: a row of three items becomes
                                    // four, with the card second.
                                    row.items.add(minOf(row.items.size, 1), ratingItem)
                                }
                            }
                        }

                        rows.postValue(nonNullRows)
                        loadComplete.postValue(true)
                    },
                    onError = {
                        loading.postValue(false)
                        event.postValue(Event.ErrorLoading)
                    }
                )

        // Only ErrorFetchingAllSections affects the UI; other error states are ignored here. A
        // failure of the error stream itself is only logged.
        repository.errors.applySchedulers(schedulerProvider).compactSubscribe(
            onNext = { errorState ->
                if (errorState is HomeRepository.ErrorState.ErrorFetchingAllSections) {
                    // A missing connection is already reported, so it is not replaced by a loading error.
                    val eventValue = event.value
                    // Compared against the current event; when it differs, loading is cleared and
                    // ErrorLoading replaces whatever event was there, including None.
                    if(eventValue != Event.ErrorNoConnection) {
                        loading.setValue(false)
                        event.setValue(Event.ErrorLoading)
                    }
                }
            },
            onError = { logger.log(SSLog("Error getting error stream from repository", SSLog.Category.HOME_TAB, Level.INFO)) }
        )

        // The opt-in dialog is requested only when the stored settings leave push opt-in enabled
        // and the injected arePushNotificationsEnabled check reports notifications as off.
        val serverAllowsPushNotifications = !appSettings.preferences.isPushOptInDisabled()

        if (serverAllowsPushNotifications && !arePushNotificationsEnabled()) {
            event.postValue(Event.PushOptInDialog)
        }
    }

    // Tracking is skipped when the current user has no gid, but the dialog event is posted either
    // way. The dialog's button navigates to the rewards dashboard, and dismissing it does nothing.
    private fun trackBadgeAndShowDialog(badgeState: BadgeState) {
        Solmerix.getSessionManager().getCurrentUser().gid?.let { userGid ->
            badgeState.badge.apply {
                // The badge's own fields supply the tracked id, key, status and type through the
                // apply receiver.
                MixpanelTracker.track(ViewedBadgeDetail(userGid, badgeId, badgeKey, badgeStatus, badgeType))
            }
        }

        event.postValue(Event.RewardDetailDialog(
            HomeRewardDetailDialogState(
                imageUrl = badgeState.completeImageFullPath,
                fallbackImageUrl = badgeState.fallbackImage,
                animationUrl = badgeState.lottieUrl,
                title = badgeState.completeTitle,
                fallbackTitle = badgeState.fallbackTitle,
                description = badgeState.descriptionText,
                fallbackDescription = badgeState.fallbackDescription,
                count = badgeState.count,
                buttonClickListener = {
                    event.postValue(Event.NavigateToRewardsDashboard)
                },
                dismissListener = {}
            )
        ))
    }

    private fun expandOnClick() {
        // The repository flips the stored setting and emits the rows again, which runs the rows
        // subscriber in init again: it rebuilds the header state and repeats the rating-card check.
        repository.toggleExpandedState()
    }

    // Disposes the pending save and unsave requests, then releases the repository.
    override fun onCleared() {
        disposables.dispose()
        repository.clear()
    }

    // Three outcomes: a saved item with isCurrentlySaved true is unsaved at once, a saved item
    // with it false only posts ConfirmUnsave and makes no request, and an unsaved item is saved.
    // Both requests are optimistic: the local seamstress update goes out before the API call, and
    // the opposite update is posted if the call fails.
    fun toggleSavedItem(savableItem: SavableRowItem, isCurrentlySaved: Boolean) {
        if (savableItem.isSaved) {
            if (isCurrentlySaved) {
                val id = savableItem.sku.orEmpty()

                val unSaveCourse = UnSaveCourse()
                unSaveCourse.sku = id
                // Local state changes before the server answers, so the UI shows the unsave
                // immediately.
                seamstress.post(unSaveCourse)

                // singleOrError turns the mutation stream into a Single, which fails if the stream
                // ends with no result or emits more than one. The subscription is held in
                // disposables, so onCleared cancels it.
                classes.client
                        .mutate(UnsaveUserClassMutation(UnsaveUserClassInput(id)))
                        .singleOrError()
                        .applySingleSchedulers(SchedulerType.ASYNC_IO_TO_UI, schedulerProvider)
                        .compactSubscribeSingle(
                                disposedBy = disposables,
                                onSuccess = { event.postValue(Event.SuccessUnsaveClass) },
                                onError = {
                                    val saveCourse = SaveCourse()
                                    saveCourse.sku = id
                                    seamstress.post(saveCourse)
                                    event.postValue(Event.ErrorUnsaveClass)
                                }
                        )
                // Returning here keeps the unsave path from falling through to the save code
                // below.
                return
            }

            // No request is made on this path; the item stays saved until the method is called
            // again with isCurrentlySaved true.
            event.postValue(Event.ConfirmUnsave(savableItem))
            return
        }

        val id = savableItem.sku.orEmpty()

        val saveCourse = SaveCourse()
        saveCourse.sku = id
        seamstress.post(saveCourse)

        // On failure, UnSaveCourse reverts the optimistic save posted above and ErrorSaveClass is
        // reported.
        classes.client
                .mutate(SaveUserClassMutation(SaveUserClassInput(classSku = id)))
                .singleOrError()
                .applySingleSchedulers(SchedulerType.ASYNC_IO_TO_UI, schedulerProvider)
                .compactSubscribeSingle(
                        disposedBy = disposables,
                        onSuccess = { event.postValue(Event.SuccessSaveClass) },
                        onError = {
                            val unSaveCourse = UnSaveCourse()
                            unSaveCourse.sku = id
                            seamstress.post(unSaveCourse)
                            event.postValue(Event.ErrorSaveClass)
                        }
                )
    }

    // Events sent to the screen for navigation, dialogs and request results; the object cases
    // carry no data, while the class cases carry the id, item or dialog state the screen needs.
    sealed class Event {
        class NavigateToLearningPathDetails(val learningPathId: String) : Event()
        class NavigateToClassDetailsProject(val projectId: Int) : Event()
        class ConfirmUnsave(val savableItem: SavableRowItem) : Event()
        class RewardDetailDialog(val state: HomeRewardDetailDialogState) : Event()
        object None : Event()
        object RequestPushOptInPermission : Event()
        object PushOptInDialog : Event()
        object NavigateToUserProfileFromRewards : Event()
        object NavigateToRewardsDashboard : Event()
        object ErrorLoading : Event()
        object ErrorNoConnection : Event()
        object SuccessSaveClass : Event()
        object SuccessUnsaveClass : Event()
        object ErrorSaveClass : Event()
        object ErrorUnsaveClass : Event()
        object SuccessSavingLearningPath : Event()
        object SuccessUnsavingLearningPath : Event()
        object ErrorSavingLearningPath : Event()
        object ErrorUnsavingLearningPath : Event()
        object SuccessHidingClass : Event()
        object ErrorHidingClass : Event()
        object SuccessMarkingClassComplete : Event()
        object ErrorMarkingClassComplete : Event()
        object SuccessSendingFeedback : Event()
        object SuccessRatingApp : Event()
    }
}
