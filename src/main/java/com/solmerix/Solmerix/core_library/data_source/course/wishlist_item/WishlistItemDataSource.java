/*
 * Source of one user's wishlist entry for the course with the given SKU.
 */
package com.solmerix.Solmerix.core_library.data_source.course.wishlist_item;

import com.solmerix.Solmerix.core_library.model.WishlistItem;

import rx.Observable;

public interface WishlistItemDataSource {
    Observable<WishlistItem> show(int username, String sku);
}
