/*
 * Contract a carousel row model gives CardCarouselRow: optional colours and texts, paging via
 * fetchMore and isLoadingMore, and a teardown hook.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import androidx.annotation.ColorInt

interface CardCarouselRowViewModel : CarouselCardViewModelListManager {
    @get:ColorInt val primaryTextColor: Int?
    @get:ColorInt val backgroundColor: Int?

    fun fetchMore()
    val isLoadingMore: Boolean

    val title: CharSequence?
    val subtitle: CharSequence?

    fun onCleared()
}
