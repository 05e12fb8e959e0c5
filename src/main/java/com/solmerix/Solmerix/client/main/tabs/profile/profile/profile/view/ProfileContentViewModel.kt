/*
 * Loads a user's profile plus the first page of their teaching courses, projects and tags, and
 * publishes the outcome through the viewState LiveData. loadProfile resets the load flags, drops
 * pending subscriptions, then fetches either the signed-in user or another user by id, and the
 * resolved user is handed to loadContentForUser. That method starts three independent requests.
 * Each one's doAfterTerminate hook sets a flag and calls publishIfReady, which emits one User
 * state once all three have finished. Request errors fall back to an offline state unless content
 * was already published.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.usecase.course.teaching.GetTeachingCoursesForAuthor
import com.solmerix.Solmerix.core_library.usecase.project.GetAuthorProjectsForAuthor
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.tags.BaseTag
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.project.ProjectsApi
import com.solmerix.skillshareapi.api.services.tags.UserTagApi
import com.solmerix.skillshareapi.api.services.user.UserApi
import com.solmerix.skillshareapi.api.services.user_courses.UserCourseApi
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProfileContentViewModel: ViewModel() {

    private val userApi = UserApi()
    private val schedulers = Rx2.AsyncSchedulerProvider()
    /**
     * Holds every subscription this model starts, and loadProfile clears it. Clearing disposes
     * requests from an earlier load, so they cannot write into the new one.
     */
    val disposables = CompositeDisposable()
    private val sessionManager = Solmerix.sessionManager
    private val networkManager = NetworkManager(Solmerix.getContext())

    /**
     * Snapshot of the session user. It is refreshed at the start of each loadProfile and serves as
     * the offline fallback.
     */
    private var currentUser: AppUser = sessionManager.currentUser
    private var isCurrentUser: Boolean = true
    var userId: Int? = null
    /**
     * contentLoaded turns true only in publishIfReady. The other three flags are set by each
     * request's doAfterTerminate, which runs after success or error alike, so a failed request
     * still counts as finished and leaves its list unchanged.
     */
    private var contentLoaded: Boolean = false
    private var tagsLoaded: Boolean = false
    private var coursesLoaded: Boolean = false
    private var projectsLoaded: Boolean = false
    /**
     * Assigned before loadContentForUser runs, so publishIfReady can read it. Reading it before
     * any user has loaded would throw.
     */
    private lateinit var profileUser: User

    private var courses: List<Course> = emptyList()
    private var projects: List<Project> = emptyList()
    private var tags: List<BaseTag> = emptyList()

    sealed class ViewState {
        object Loading : ViewState()
        object Offline : ViewState()
        class OfflineCurrentUser(private val user: AppUser) : ViewState()
        object Private : ViewState()
        data class User(
            val user: com.solmerix.skillshareapi.api.models.user.User,
            val courses: List<Course>,
            val projects: List<Project>,
            val tags: List<BaseTag>,
            val isCurrentUser: Boolean
        ): ViewState()
    }

    val viewState = MutableLiveData<ViewState>()

    /**
     * Starts a fresh load by putting every flag back to false before any request is made.
     */
    fun loadProfile(userId: Int) {
        this.userId = userId
        coursesLoaded = false
        tagsLoaded = false
        projectsLoaded = false
        contentLoaded = false

        disposables.clear()

        currentUser = sessionManager.currentUser
        isCurrentUser = this.userId == currentUser.username
        // With no signed-in user nothing is emitted, and viewState keeps whatever value it had.
        if (currentUser is NullAppUser) {
            return
        }

        // Without a connection the screen goes straight to an offline state and no request is
        // made. For the current user, the cached session user is attached.
        if (!networkManager.isConnected() && !contentLoaded) {
            if (isCurrentUser) {
                viewState.setValue(ViewState.OfflineCurrentUser(currentUser))
            } else {
                viewState.setValue(ViewState.Offline)
            }
            return
        }

        viewState.setValue(ViewState.Loading)
        if (isCurrentUser) {
            userApi.currentAuthedUser
                    .subscribeOn(schedulers.io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactSingleObserver(disposables,
                            {
                                // The freshly fetched user also replaces the session's copy.
                                profileUser = it
                                sessionManager.updateCurrentUser(it)
                            },
                            { err ->
                                val offlineCurrentUser = ViewState.OfflineCurrentUser(currentUser)
                                // contentLoaded was reset at the top of this call, so the previous
                                // state is kept only if publishIfReady has already run during this
                                // load. Otherwise the cached session user is shown offline.
                                val state = if (contentLoaded) viewState.value else offlineCurrentUser
                                viewState.setValue(state)
                            },
                            {
                                // Show the cached user's content while the fresh profile loads
                                profileUser = currentUser
                                loadContentForUser(profileUser)
                            }))
        } else {
            // Other users are fetched by id and passed to emitUser on success.
            UserApi().show(userId).subscribeOn(schedulers.io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompactSingleObserver(disposables,
                            ::emitUser,
                            { err ->
                                var state = if (contentLoaded) viewState.value else ViewState.Offline
                                viewState.setValue(state)
                            }))
        }
    }

    private fun emitUser(user: User) {
        // A private user is shown as Private instead of as a profile.
        if (!user.isPrivate) {
            profileUser = user
            loadContentForUser(profileUser)
        } else {
            viewState.setValue(ViewState.Private)
        }
    }

    /**
     * Fires three requests, each for page 1: up to 5 teaching courses, up to 5 recently added
     * projects, and the user's tags. They can finish in any order, and publishIfReady decides when
     * to emit.
     */
    private fun loadContentForUser(user: User) {
        val getTeachingCourses = GetTeachingCoursesForAuthor(user)
        getTeachingCourses.pageSize = 5
        val userCourseApi = UserCourseApi(UserCourseApi.Service::class.java)
        // The use case only supplies query settings, and the request goes through UserCourseApi,
        // so its filter, sort order and page size are copied across.
        userCourseApi.filter = getTeachingCourses.filter
        userCourseApi.sortBy = getTeachingCourses.sortBy
        userCourseApi.pageSize = getTeachingCourses.pageSize
        userCourseApi.index(getTeachingCourses.user.username, 1)
                .subscribeOn(schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    coursesLoaded = true
                    publishIfReady()
                }
                .subscribe(CompactSingleObserver(disposables, { list ->
                            courses = list
                        }))

        val getAuthorProjects = GetAuthorProjectsForAuthor(user).apply { pageSize = 5 }
        ProjectsApi().projectsForUser(user, null, Api.SortBy.RECENTLY_ADDED, getAuthorProjects.pageSize, 1)
                .subscribeOn(schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    projectsLoaded = true
                    publishIfReady()
                }
                .subscribe(CompactSingleObserver(disposables, { list ->
                    projects = list
                }))

        user.username.let { username ->
            val userTagApi = UserTagApi(UserTagApi.Service::class.java)
            userTagApi.username = username
            userTagApi.index(1, 120)
                    .subscribeOn(schedulers.io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate {
                        tagsLoaded = true
                        publishIfReady()
                    }
                    .subscribe(CompactSingleObserver(disposables, { list ->
                                tags = list
                            }))
        }
    }

    /**
     * Example: courses and tags finish first, so two flags are true and nothing is emitted. When
     * projects terminate, all three are true and a single User state is published with whatever
     * lists were stored.
     */
    private fun publishIfReady() {
        if (coursesLoaded && projectsLoaded && tagsLoaded) {
            contentLoaded = true
            viewState.setValue(
                    ViewState.User(profileUser, courses, projects, tags, isCurrentUser))
        }
    }
}
