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
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds profile state; the handler classes mutate its public fields and post to its LiveData.
 */
class OuterProfileViewModel : ViewModel() {
    private val userApi = UserApi()
    private val schedulerProvider = Rx2.AsyncSchedulerProvider()
    private val disposables = CompositeDisposable()
    private val hiddenEntities: HiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()
    val sessionManager: SessionManager = Solmerix.getSessionManager()
    private val networkManager = NetworkManager(Solmerix.getContext())
    private val reportContent = ReportContent()

    /**
     * Must be set before a follow or unfollow failure handler runs, since both read it.
     */
    lateinit var user: User
    /**
     * Casting fails at construction if the session manager is not a Session.
     */
    var currentUser: AppUser = (sessionManager as Session).currentUser
    var isCurrentUser = true
    var canFollow = false
    var isFollowing = false
    val viewState = MutableLiveData<ViewState>()
    val reportEvents = MutableLiveData<Event<ReportViewEvent>>()
    val blockEvents = MutableLiveData<Event<BlockUserEvent>>()

    /**
     * Uses the stored isCurrentUser and canFollow; postValue lets background threads call this.
     */
    fun emitState(user: User, isFollowing: Boolean) {
        viewState.postValue(ViewState.User(user, isCurrentUser, canFollow, isFollowing))
    }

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

    /**
     * Outcomes of a block request, posted through blockEvents.
     */
    interface BlockUserEvent {
        object Blocked : BlockUserEvent
        object Failed : BlockUserEvent
    }
}
