/*
 * Holds a row's cards as LiveData that views observe, with add and remove by position and a
 * settable change callback.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import androidx.lifecycle.MutableLiveData
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter

interface CarouselCardViewModelListManager {
    val carouselCardList: MutableLiveData<List<CardCarouselAdapter.CarouselCardViewModel>>
    fun addItem(item: CardCarouselAdapter.CarouselCardViewModel, position: Int? = null)
    fun removeItem(position: Int)
    var onDataChanged: () -> Unit
}
