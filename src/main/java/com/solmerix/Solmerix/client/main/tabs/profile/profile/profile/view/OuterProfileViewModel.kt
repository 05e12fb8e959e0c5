/*
 * Holds a profile screen's state, for the viewer's own profile or another user's, and publishes it
 * through LiveData: viewState is what to draw, and reportEvents and blockEvents carry the outcomes
 * of report and block actions. Each action runs its request on the io scheduler, handles results
 * on the ui scheduler and adds the subscription to disposables. Handler classes receive this model
 * and write back into user, isFollowing and the LiveData fields. user is lateinit, so
 * loadSelfProfile or loadProfile must set it before emitState(), follow, unfollow or submitReport
 * are called.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.report.ReportViewEvent
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.model.Session
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.user.UserApi
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi
import com.solmerix.skillshareapi.reporting.ReportableType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class OuterProfileViewModel : ViewModel() {
    private val userApi = UserApi()
    private val schedulerProvider = Rx2.AsyncSchedulerProvider()
    val disposables = CompositeDisposable()
    val hiddenEntities: HiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()
    val sessionManager: SessionManager = Solmerix.getSessionManager()
    val networkChecker = NetworkManager(Solmerix.getContext())
    val reportContent = ReportContent()
    private val followUserApi = FollowUserApi()

    lateinit var user: User
    /** The user whose profile is shown. */
    val profileUser: User get() = user
    /**
     * The cast throws ClassCastException unless the session manager is also a Session; the value
     * is read once, at construction.
     */
    var currentUser: AppUser = (sessionManager as Session).currentUser
    /**
     * Defaults to true; loadProfile reads it to set canFollow, so set it before that call.
     */
    var isCurrentUser = true
    var canFollow = false
    var isFollowing = false
    /**
     * Written with postValue, so it can be set from any thread; if several values are posted
     * before the main thread runs, observers may see only the last one.
     */
    val viewState = MutableLiveData<ViewState>()
    val reportEvents = MutableLiveData<Event<ReportViewEvent>>()
    val blockEvents = MutableLiveData<Event<BlockUserEvent>>()

    /**
     * Failure handlers pass an explicit flag here to show a follow state that differs from
     * isFollowing.
     */
    fun emitState(user: User, isFollowing: Boolean) {
        viewState.postValue(ViewState.User(user, isCurrentUser, canFollow, isFollowing))
    }

    fun emitState() = emitState(user, isFollowing)

    /** The viewer's own profile: the session user at once, then the server's copy. */
    fun loadSelfProfile() {
        // The doOnSubscribe step fires as soon as subscribe is called, so user is set and the
        // session copy is shown before the request returns; the success step then replaces user.
        // Errors post OfflineCurrentUser.
        disposables.add(userApi.currentAuthedUser
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(FunctionConsumer(0, LoadSelfProfileSubscribeHandler(this)))
                .doOnSuccess(FunctionConsumer(1, LoadSelfProfileSuccessHandler(this)))
                .ignoreElement()
                .subscribe(OuterProfileAction(this, 1), FunctionConsumer(2, LoadSelfProfileFailureHandler(this))))
    }

    /** Another user's profile, and whether the viewer follows them. */
    fun loadProfile(username: Int) {
        // Fixed before the request starts: with the default isCurrentUser = true, canFollow
        // becomes false.
        canFollow = !isCurrentUser
        // user is set inside flatMap, before the follow check runs; if only that check fails, user
        // is already loaded but Offline is still posted.
        disposables.add(userApi.show(username)
                .flatMap { loaded ->
                    user = loaded
                    followUserApi.isFollowing(currentUser.username, username).doOnSuccess(FunctionConsumer(3, LoadFollowingHandler(this)))
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .ignoreElement()
                .subscribe(OuterProfileAction(this, 1), FunctionConsumer(4, LoadProfileFailureHandler(this))))
    }

    fun follow() {
        // Set before the request is sent; on error, FollowFailureHandler posts a not-following
        // state.
        isFollowing = true
        disposables.add(followUserApi.follow(currentUser.username, user.username)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(OuterProfileAction(this, 3), FunctionConsumer(5, FollowFailureHandler(this))))
    }

    fun unfollow() {
        // On error, UnfollowFailureHandler posts a following state; success does nothing.
        isFollowing = false
        disposables.add(followUserApi.unfollow(currentUser.username, user.username)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ }, FunctionConsumer(6, UnfollowFailureHandler(this))))
    }

    /** Hides the profile's user on this device (blocked content). */
    fun onUserBlocked() {
        // The action built with 0 runs inside fromAction on the io scheduler, and the one built
        // with 2 runs on the ui scheduler after it completes; a thrown error posts
        // BlockUserEvent.Failed.
        disposables.add(Completable.fromAction(OuterProfileAction(this, 0))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(OuterProfileAction(this, 2), FunctionConsumer(7, UserBlockFailureHandler(this))))
    }

    fun submitReport() {
        // The reported user's username is passed as both of the first two arguments; a result that
        // is not a Single fails this cast.
        @Suppress("UNCHECKED_CAST")
        val report = reportContent.submitReport(user.username.toString(), user.username.toString(),
                currentUser.username.toString(), ReportableType.USER) as Single<Boolean>
        disposables.add(report
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(FunctionConsumer(8, SubmitReportSuccessHandler(this)), FunctionConsumer(9, SubmitReportFailureHandler(this))))
    }

    /**
     * ViewState.User would shadow the api User type inside this class, which is why its field type
     * is written fully qualified.
     */
    sealed class ViewState {

        data class User(
                val user: com.solmerix.skillshareapi.api.models.user.User,
                val isCurrentUser: Boolean,
                val canFollow: Boolean,
                val isFollowing: Boolean
        ) : ViewState()

        object Loading : ViewState()

        object Private : ViewState()

        class OfflineCurrentUser(val user: AppUser) : ViewState()

        object Offline : ViewState()
    }

    interface BlockUserEvent {
        object Blocked : BlockUserEvent
        object Failed : BlockUserEvent
    }
}
