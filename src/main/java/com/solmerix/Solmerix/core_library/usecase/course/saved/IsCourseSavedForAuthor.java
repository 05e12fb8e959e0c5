package com.solmerix.Solmerix.core_library.usecase.course.saved;

import com.solmerix.Solmerix.core_library.data_source.course.wishlist_item.WishlistItemApi;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;

import rx.Observable;

/**
 * Returns whether the {@link Author} has saved a particular {@link Course}.
 *
 * If the {@link Author} is guest or otherwise has not saved the {@link Course},
 * this will return {@code false}
 *
 */
public class IsCourseSavedForAuthor extends UseCaseForAuthor {

    public IsCourseSavedForAuthor(Author author) {
        super(author);
    }

    public Observable<Boolean> isSaved(int courseSku) {
        // Guests are answered with false straight away, so no wishlist request is ever made with a
        // guest username.
        if (getAuthor().isGuest()) {
            return Observable.just(false);
        }

        WishlistItemApi wishlistItemApi = new WishlistItemApi();

        // A null wishlist item maps to false and any non-null item maps to true; errors from the
        // API pass through to the subscriber unchanged.
        return wishlistItemApi
            .show(getAuthor().username, String.valueOf(courseSku))
            .map(wishlistItem -> wishlistItem != null);
    }

}
