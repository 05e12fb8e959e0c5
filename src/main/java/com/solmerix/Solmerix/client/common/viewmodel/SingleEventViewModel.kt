package com.solmerix.Solmerix.client.common.viewmodel

import androidx.lifecycle.MutableLiveData

/** A view model that hands its screen one-shot events; the screen resets [event] once handled. */
interface SingleEventViewModel<T> {
    val event: MutableLiveData<T>
}

/** [SingleEventViewModel] over a plain [MutableLiveData], holding [initial] (if given) at first. */
class DefaultSingleEventViewModel<T>(initial: T? = null) : SingleEventViewModel<T> {
    override val event: MutableLiveData<T> = if (initial != null) MutableLiveData(initial) else MutableLiveData()
}
