/*
 * Keeps a LiveData list of carousel card view models and changes it only through tasks posted to
 * the main looper. Each task builds a new list from the current value and assigns it.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter

class DefaultCarouselCardViewModelListManager : CarouselCardViewModelListManager {

    override var onDataChanged : () -> Unit = {}

    override val carouselCardList : MutableLiveData<List<CardCarouselAdapter.CarouselCardViewModel>> = MutableLiveData()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A null position, or one past the end, appends the item. For a list of 3, position 1 gives
     * old[0], item, old[1], old[2].
     */
    override fun addItem(item : CardCarouselAdapter.CarouselCardViewModel, position: Int?) = mainHandler.post {
        // The list must already hold a value before any edit runs, or this throws.
        val list = carouselCardList.value!!
        val newList = if (position != null && position <= list.size) {
            list.subList(0, position) + item + list.subList(position, list.size)
        } else {
            list + item
        }

        carouselCardList.value = newList
    }.let { }

    override fun removeItem(position : Int) = mainHandler.post {
        val list = carouselCardList.value!!
        // Positions at or past the end are ignored.
        if (position < list.size) {
            val newList = list.subList(0, position) + list.subList(position + 1, list.size)
            carouselCardList.value = newList
        }
    }.let { }
}
