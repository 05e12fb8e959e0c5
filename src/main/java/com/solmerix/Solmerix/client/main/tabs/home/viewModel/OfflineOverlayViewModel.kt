/*
 * A ViewModel exposes two Boolean LiveData flags for the offline overlay, loading and offline, and
 * both start false. updateView looks up downloaded courses only when offline, then posts the
 * offline flag once the work ends. The work runs on the io scheduler. Its subscription is held in
 * the composite, which is disposed in onCleared.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.core_library.usecase.course.offline.GetDownloadedCourses
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class OfflineOverlayViewModel : ViewModel() {
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    val disposables = CompositeDisposable()

    val loadingLiveData = MutableLiveData<Boolean>()
    val offlineLiveData = MutableLiveData<Boolean>()

    /**
     * These values are set directly rather than posted, so observers read false before any update
     * arrives.
     */
    init {
        loadingLiveData.value = false
        offlineLiveData.value = false
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Saves the new `isOffline` status; when offline, the downloaded courses are loaded first.
     */
    fun updateView(isOffline: Boolean) {
        val enqueueUpdates = if (isOffline) {
            GetDownloadedCourses().execute()
                    .flatMapCompletable {
                        // Two downloaded courses post true; an empty list posts false.
                        Completable.fromAction { loadingLiveData.postValue(it.isNotEmpty()) }
                    }
        } else {
            // Online, nothing is looked up and loadingLiveData keeps its last value.
            Completable.complete()
        }

        // doOnTerminate runs on success or error, so the offline flag is posted even if the course
        // lookup fails. postValue is used because this can run off the main thread.
        enqueueUpdates
                .doOnTerminate { offlineLiveData.postValue(isOffline) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactCompletableObserver(disposables))
    }
}
