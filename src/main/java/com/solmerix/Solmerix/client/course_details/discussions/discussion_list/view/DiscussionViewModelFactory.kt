package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DiscussionViewModelFactory : ViewModelProvider.Factory {
    /**
     * DiscussionViewModel builds its own NetworkStateObserver, SchedulerProvider and
     * SessionManager, so it is made through its no-argument constructor.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor().newInstance()
    }
}
