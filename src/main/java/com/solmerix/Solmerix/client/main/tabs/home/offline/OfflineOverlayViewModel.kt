/*
 * Tracks whether the offline overlay should be visible and whether any downloaded courses exist,
 * keeping both as LiveData that starts at false. show(true) lists all downloads off the main
 * thread, posts whether that list is non-empty, and then posts visibility. show(false) skips the
 * lookup and posts only visibility. Subscriptions go into disposables, which onCleared clears.
 */
package com.solmerix.Solmerix.client.main.tabs.home.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OfflineOverlayViewModel(private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
                              private val disposables: CompositeDisposable = CompositeDisposable()) : ViewModel() {
    var isVisible: MutableLiveData<Boolean> = MutableLiveData()
    val hasDownloadedCourses: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the latest show subscription, and each new subscription disposes it first; after
     * show(true) then show(false) in quick succession, only false is posted.
     */
    private var pendingShow: Disposable? = null

    init {
        hasDownloadedCourses.value = false
        isVisible.value = false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun show(shouldShow: Boolean) {
        val hasDownloadedCourses = when {
            shouldShow -> {
                SolmerixSdk.Downloads.get()
                        .listAll()
                        .flatMapCompletable {
                            Completable.fromAction { this.hasDownloadedCourses.postValue(it.isNotEmpty()) }
                        }
            }
            else -> {
                /* About to be invisible - no check needed! */
                Completable.complete()
            }
        }

        hasDownloadedCourses
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnTerminate { isVisible.postValue(shouldShow) }
                .doOnSubscribe { pendingShow?.dispose(); pendingShow = it }
                .subscribe(CompactCompletableObserver(disposables))
    }
}
