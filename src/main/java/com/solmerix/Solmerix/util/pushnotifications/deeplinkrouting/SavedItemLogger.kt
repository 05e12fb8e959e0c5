package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import com.solmerix.Solmerix.core_library.model.WishlistItem

import rx.functions.Action1

/**
 * Success callback of the save-class chain; receives each saved WishlistItem.
 */
internal object SavedItemLogger : Action1<WishlistItem> {
    override fun call(item: WishlistItem) {
        // The message is built but not logged anywhere.
        StringBuilder("Saved ").append(item.parentSku)
    }
}
