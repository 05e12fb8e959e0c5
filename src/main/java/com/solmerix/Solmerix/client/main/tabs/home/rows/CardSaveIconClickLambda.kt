package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.view.View
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver

/**
 * Throws ClassCastException on click unless the model is a DiscoverCardViewModel.
 */
class CardSaveIconClickLambda(
        val cardViewModel: CardCarouselAdapter.CarouselCardViewModel,
        val adapter: CardCarouselAdapter,
        val position: Int
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        val model = cardViewModel as DiscoverCardViewModel
        // The flag flips before notifyItemChanged, so the rebind shows the new icon at once.
        model.isSaved = !model.isSaved
        adapter.notifyItemChanged(position)
        // A card that is now saved sends the save request through the adapter, which sets the flag
        // back if the request fails; a card that is now unsaved sends the unsave request.
        if (model.isSaved) adapter.savedItemAdded(position, model.sku) { model.isSaved = false }
        else adapter.classActionListener?.unSaveClassBySku(model.sku)
            ?.subscribe(
                CompactCompletableObserver(
                        onError = UnSaveClassCompleteCallback(
                                cardViewModel,
                                adapter,
                                position
                        )
                )
            )
    }
}
