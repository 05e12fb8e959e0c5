/*
 * When an in-progress card's view is clicked, sends a complete-class request for that card. The
 * result is delivered on the adapter's UI scheduler to `CompleteClassSuccessCallback`, which holds
 * the card's position, or else to `CompleteClassErrorCallback`.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.view.View
import com.solmerix.Solmerix.client.main.tabs.home.cards.InProgressCardViewModel
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver

class CompleteClassClickLambda(
        val inProgressViewModel: InProgressCardViewModel,
        val adapter: CardCarouselAdapter,
        val position: Int
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        // The observer receives the adapter's `compositeDisposable`, which `updateData` clears
        // whenever the card list is replaced.
        inProgressViewModel.completeClass(inProgressViewModel.sku)
                .observeOn(adapter.schedulerProvider.ui())
                .subscribe(
                    CompactObserver(
                            adapter.compositeDisposable,
                            CompleteClassSuccessCallback(adapter, position),
                            CompleteClassErrorCallback(adapter)
                    )
                )
    }
}
