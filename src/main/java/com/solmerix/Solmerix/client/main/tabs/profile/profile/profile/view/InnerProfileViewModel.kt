/*
 * Loads the profile shown on one screen and publishes it as a single ViewState through viewState.
 * loadViewState resets the per-load flags, cancels earlier requests and checks for a signed-in
 * user and network access. It then fetches the user, either the session user or the author for
 * selectedUsername. Unless the session user's profile is private, loadAuthorContent then starts
 * three parallel requests for courses, projects and tags. Each request sets its own flag when it
 * ends, and postUserStateIfReady posts ViewState.User only once all three flags are true.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.tags.BaseTag
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.user.UserApi
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.disposables.CompositeDisposable

/**
 * Dependencies are constructor parameters with defaults, so a test can pass its own API,
 * schedulers and disposable container.
 */
class InnerProfileViewModel(
    private val userApi: UserApi = UserApi(),
    private val schedulerProvider: Rx2.AsyncSchedulerProvider = Rx2.AsyncSchedulerProvider(),
    private val disposables: CompositeDisposable = CompositeDisposable()
) : ViewModel() {
    /**
     * isCurrentUser is derived only from whether this is the session user's username when a load
     * starts.
     */
    var selectedUsername: Int? = null
    /**
     * This is set only in a user-fetch success handler. postUserStateIfReady reads it only after
     * all three content flags are true, and those flags are set only after that handler has run.
     */
    private lateinit var user: User
    /**
     * Each of the three load flags turns true when its request ends, whether it succeeds or fails.
     * They are reset at the start of every load.
     */
    private var coursesLoaded = false
    private var projectsLoaded = false
    private var tagsLoaded = false
    private var viewStatePosted = false
    private val sessionManager: SessionManager = Solmerix.getSessionManager()
    private val networkObserver: NetworkStateObserver = NetworkManager.getInstance(Solmerix.getContext())
    private var currentUser: AppUser = sessionManager.currentUser
    private var isCurrentUser: Boolean = true
    /**
     * The three lists are not reset between loads. A request that fails leaves its list as it was:
     * empty on the first load, or the previous load's result.
     */
    private var courses: List<Course> = emptyList()
    private var projects: List<Project> = emptyList()
    private var tags: List<BaseTag> = emptyList()

    val viewState = MutableLiveData<ViewState>()

    fun loadViewState(username: Int) {
        this.selectedUsername = username
        coursesLoaded = false
        tagsLoaded = false
        projectsLoaded = false
        viewStatePosted = false
        // clear() disposes the previous load's subscriptions so their late results cannot
        // overwrite this load's state. Unlike dispose(), it leaves the container usable for the
        // new subscriptions.
        disposables.clear()
        currentUser = sessionManager.currentUser
        val isProvidedUsernameCurrent = selectedUsername == currentUser.username
        this.isCurrentUser = (isProvidedUsernameCurrent)
        // With no signed-in user, nothing is posted and the view keeps whatever state it last
        // received.
        if (currentUser is NullAppUser) {
            return
        }
        if (!networkObserver.isNetworkAvailable() && !viewStatePosted) {
            if (this.isCurrentUser) {
                viewState.postValue(ViewState.OfflineCurrentUser(currentUser))
            } else {
                viewState.postValue(ViewState.Offline)
            }
            return
        }

        // postValue delivers on the main thread. If several values are posted before delivery,
        // only the last one reaches observers.
        viewState.postValue(ViewState.Loading)
        if (isCurrentUser) {
            userApi.getCurrentAuthedUser()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactSingleObserver(
                    composite = disposables,
                    successConsumer = {
                        user = it
                        postUserStateIfReady()
                        if (!user.isPublic) {
                            // A private session-user profile never loads courses, projects or
                            // tags. The postUserStateIfReady call above posts nothing, because the
                            // flags were reset to false.
                            viewState.postValue(ViewState.Private)
                        } else {
                            loadAuthorContent(it)
                        }
                    },
                    errorConsumer = {
                        viewState.postValue(ViewState.Offline)
                    }
                ))
        } else {
            // This is the else branch of isCurrentUser, which is false only when selectedUsername
            // is not the session user's username.
            SolmerixSdk.Users.getAuthorForUsername(username = selectedUsername!!)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactSingleObserver(
                    composite = disposables,
                    successConsumer = {
                        user = it
                        postUserStateIfReady()
                        loadAuthorContent(it)
                    },
                    errorConsumer = {
                        viewState.postValue(ViewState.Offline)
                    }
                ))
        }
    }

    /**
     * Runs the three content requests concurrently, each on the io scheduler with results observed
     * on the ui scheduler. doAfterTerminate runs after the success consumer, so a list is stored
     * before its flag is set. Only the last request to end finds all three flags true. Example: if
     * courses and projects end first and tags last, the tags doAfterTerminate is the single call
     * that posts ViewState.User.
     */
    private fun loadAuthorContent(it: User) {
        SolmerixSdk.Courses.getTeachingCoursesForAuthor(it)
            .withPageSize(5)
            .list(1)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doAfterTerminate {
                coursesLoaded = true
                postUserStateIfReady()
            }
            .subscribe(CompactSingleObserver(
                composite = disposables,
                successConsumer = {
                    this.courses = it
                    postUserStateIfReady()
                }
            ))
        SolmerixSdk.Projects.getProjectsForAuthor(it)
            .withPageSize(5)
            .list(1)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doAfterTerminate {
                projectsLoaded = true
                postUserStateIfReady()
            }
            .subscribe(CompactSingleObserver(
                composite = disposables,
                successConsumer = {
                    this.projects = it
                    postUserStateIfReady()
                }
            ))

        // Tags are requested by the fetched user's username together with the session user
        // captured at load start.
        SolmerixSdk.UserTags.getUserTagsForUsernameGivenCurrentUser(it.username,
            currentUser)
            .list()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doAfterTerminate {
                tagsLoaded = true
                postUserStateIfReady()
            }
            .subscribe(CompactSingleObserver(
                composite = disposables,
                successConsumer = {
                    this.tags = it
                    postUserStateIfReady()
                }
            ))
    }

    // Posts the user state only once courses, projects and tags have all finished loading.
    private fun postUserStateIfReady() {
        if (coursesLoaded && projectsLoaded && tagsLoaded) {
            viewStatePosted = true
            // viewStatePosted records that this load delivered full content.
            viewState.postValue(ViewState.User(user, courses, projects, tags, isCurrentUser))
        }
    }

    fun onDetach() {
        disposables.clear()
    }

    companion object {
        const val DISPLAY_ROW_REQUEST_PAGE_SIZE = 5
    }

    /**
     * Offline is posted when the network is unavailable or a user fetch fails. OfflineCurrentUser
     * is posted only when the network is unavailable and the requested username is the session
     * user's.
     */
    sealed class ViewState{
        data class User(
            val user: com.solmerix.skillshareapi.api.models.user.User,
            val courses: List<Course> = emptyList(),
            val projects: List<Project> = emptyList(),
            val tags: List<BaseTag> = emptyList(),
            val isCurrentUser: Boolean = true
        ) : ViewState()

        object Loading : ViewState()
        object Offline: ViewState()
        object Private: ViewState()
        class OfflineCurrentUser(val user: AppUser): ViewState()
    }
}
