package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillsharecore.utils.rx.Rx2

class DiscussionViewModelFactory : ViewModelProvider.Factory {
    /**
     * Reflection needs a constructor taking exactly NetworkStateObserver, SchedulerProvider and
     * SessionManager in this order, or getConstructor throws NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            NetworkStateObserver::class.java,
            Rx2.SchedulerProvider::class.java,
            SessionManager::class.java
        ).newInstance(
            NetworkManager.getInstance(Solmerix.getContext()),
            Rx2.AsyncSchedulerProvider(),
            Solmerix.getSessionManager()
        )
    }
}
