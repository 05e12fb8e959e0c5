/*
 * Loads a profile screen's data and exposes it as one LiveData state. loadViewState resets the
 * load flags, treats a null selectedUsername as the signed-in user's own profile, posts Loading or
 * an offline state, then fetches the user; on success loadAuthorContent starts parallel requests
 * for courses, projects, tags and, for other people's profiles, follow status. Each request's
 * terminate hook sets its flag and calls publishIfLoaded, which posts a User state once courses,
 * projects and tags have all finished. All subscriptions share compositeDisposable, which
 * loadViewState and onDetach clear; follow and unfollow need user set by an earlier successful
 * load.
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
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.disposables.CompositeDisposable

class ProfileViewModel(
        private val userApi: UserApi = UserApi(),
        private val schedulerProvider: Rx2.AsyncSchedulerProvider = Rx2.AsyncSchedulerProvider(),
        private val compositeDisposable: CompositeDisposable = CompositeDisposable()
) : ViewModel() {
    companion object {
        /**
         * Course and project requests ask only for page 1 with this page size.
         */
        const val DISPLAY_ROW_REQUEST_PAGE_SIZE = 5
    }

    /**
     * Null selects the own-profile path; any other value is passed to getAuthorForUsername, so set
     * it before calling loadViewState.
     */
    var selectedUsername: Int? = null
    private val sessionManager: SessionManager = Solmerix.getSessionManager()
    private val networkStateObserver: NetworkStateObserver = NetworkManager.getInstance(Solmerix.getContext())
    /**
     * Refreshed from the session on every loadViewState.
     */
    private var currentUser: AppUser = sessionManager.currentUser
    private var isOwnProfile: Boolean = true
    private var courses: List<Course> = emptyList()
    private var projects: List<Project> = emptyList()
    private var tags: List<BaseTag> = emptyList()
    private lateinit var user: User
    /**
     * Set true only when the follow-status request terminates, which happens only for other
     * people's profiles.
     */
    private var canFollow = false
    private var isFollowing = false
    /**
     * Marks that a User state was published; a user-fetch error after that no longer replaces it
     * with Private.
     */
    private var contentLoaded = false
    private var tagsLoaded = false
    private var coursesLoaded = false
    private var projectsLoaded = false

    val viewState = MutableLiveData<ViewState>()

    sealed class ViewState {
        object Loading : ViewState()
        object Private : ViewState()
        object Offline : ViewState()
        class OfflineCurrentUser(
            val user: AppUser
        ) : ViewState()
        data class User(
                val user: com.solmerix.skillshareapi.api.models.user.User,
                val courses: List<Course> = emptyList(),
                val projects: List<Project> = emptyList(),
                val tags: List<BaseTag> = emptyList(),
                val isCurrentUser: Boolean = true,
                val canFollow: Boolean = false,
                val isFollowing: Boolean = false
        ) : ViewState()
    }

    fun loadViewState() {
        // Resetting the flags and clearing pending subscriptions keeps responses from an earlier
        // load from setting flags or publishing over this one.
        coursesLoaded = false
        tagsLoaded = false
        projectsLoaded = false
        contentLoaded = false
        compositeDisposable.clear()
        currentUser = sessionManager.currentUser
        isOwnProfile = selectedUsername == null
        // With no signed-in user nothing is posted, so viewState keeps its previous value.
        if (currentUser is NullAppUser) return
        // Offline, the own profile can still show the cached session user, while another profile
        // gets Offline, and no request is made.
        if (networkStateObserver.isNetworkAvailable or contentLoaded) {
            viewState.postValue(ViewState.Loading)
        } else {
            if (isOwnProfile) viewState.postValue(ViewState.OfflineCurrentUser(currentUser))
            else viewState.postValue(ViewState.Offline)
            return
        }
        if (isOwnProfile) {
            userApi.getCurrentAuthedUser()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(CompactSingleObserver(compositeDisposable,
                            { user ->
                                this.user = user
                                // Content requests need the fetched user's username, so they start
                                // only after the user arrives.
                                loadAuthorContent(user)
                            },
                            {
                                // On error the screen shows Private unless content for this load
                                // was already published.
                                if (!contentLoaded)
                                    viewState.postValue(ViewState.Private)
                            },
                            { })
                    )
        } else {
            // Non-null here because isOwnProfile was derived from selectedUsername being non-null.
            SolmerixSdk.Users.getAuthorForUsername(selectedUsername!!)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(CompactSingleObserver(compositeDisposable,
                            { user1 ->
                                this.user = user1
                                // Inside this lambda user resolves to the property just assigned,
                                // so this passes user1.
                                loadAuthorContent(user)
                            },
                            onError = {
                                viewState.postValue(ViewState.Private)
                            })
                    )
        }
    }

    /**
     * All requests start together and may complete in any order on the UI scheduler.
     */
    private fun loadAuthorContent(user: User) {
        SolmerixSdk.Courses.getTeachingCoursesForAuthor(user)
                .withPageSize(DISPLAY_ROW_REQUEST_PAGE_SIZE).list(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doAfterTerminate { coursesLoaded = true; publishIfLoaded() }
                .subscribe(CompactSingleObserver(compositeDisposable,
                        {
                            courses = it.search
                            // This call runs before the flag above is set, so a publish from here
                            // only happens when the other two had already finished.
                            publishIfLoaded()
                        })
                )

        SolmerixSdk.Projects.getProjectsForAuthor(user)
                .withPageSize(DISPLAY_ROW_REQUEST_PAGE_SIZE)
                .list(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doAfterTerminate { projectsLoaded = true; publishIfLoaded() }
                .subscribe(CompactSingleObserver(compositeDisposable,
                        {
                            projects = it.search
                            publishIfLoaded()
                        })
                )

        // Tags are fetched by username relative to currentUser, with no page size.
        SolmerixSdk.UserTags.getUserTagsForUsernameGivenCurrentUser(user.username, currentUser).list()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doAfterTerminate { tagsLoaded = true; publishIfLoaded() }
                .subscribe(CompactSingleObserver(compositeDisposable,
                        { tags = it.search
                            publishIfLoaded()
                        })
                )

        // Follow status is not one of the three gating flags, so it can arrive after the first
        // User state. Example: tags finish last and publish; then the follow success publishes
        // again with isFollowing, and its terminate hook publishes once more with canFollow true.
        if (!isOwnProfile) {
            SolmerixSdk.Users.isAuthor(currentUser).following().userWithUsername(user.username)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doAfterTerminate { canFollow = true; publishIfLoaded() }
                    .subscribe(CompactSingleObserver(compositeDisposable,
                            { isFollowing = it.following
                                publishIfLoaded()
                            })
                    )
        }
    }

    /**
     * Once all three flags are true, every later callback republishes the current fields.
     */
    private fun publishIfLoaded() {
        if (coursesLoaded && projectsLoaded && tagsLoaded) {
            contentLoaded = true
            publishState()
        }
    }

    /**
     * The defaults read the current fields; callers pass no arguments.
     */
    private fun publishState(
            user: User = this.user,
            courses: List<Course> = this.courses,
            projects: List<Project> = this.projects,
            tags: List<BaseTag> = this.tags,
            isOwnProfile: Boolean = this.isOwnProfile,
            canFollow: Boolean = this.canFollow,
            isFollowing: Boolean = this.isFollowing
    ) {
        // postValue hands the value to the main thread; if several are posted before it is
        // dispatched, only the last is delivered.
        viewState.postValue(ViewState.User(
                user,
                courses,
                projects,
                tags,
                isOwnProfile,
                canFollow,
                isFollowing
        ))
    }

    /**
     * Only isFollowing changes, and nothing is posted, so observers see the new value at the next
     * publish. On error it is set back to false.
     */
    fun follow() {
        SolmerixSdk.Follow.userWithUsername(user.username).asUser(currentUser)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactCompletableObserver(compositeDisposable,
                        { isFollowing = true },
                        onError = { isFollowing = false })
                )
    }

    /**
     * Mirrors follow: a completed call sets false, an error restores true, and no state is posted.
     */
    fun unfollow() {
        SolmerixSdk.Unfollow.userWithUsername(user.username).forAuthor(currentUser)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactCompletableObserver(compositeDisposable,
                        { isFollowing = false },
                        onError = { isFollowing = true })
                )
    }

    /**
     * clear disposes the pending requests but leaves the container usable for a later
     * loadViewState.
     */
    fun onDetach() {
        compositeDisposable.clear()
    }
}
