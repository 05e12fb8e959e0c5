/*
 * Wraps an author and hands it to a following check, which gives call sites the fluent form new
 * IsAuthor(author).following().
 */
package com.solmerix.Solmerix.core_library.usecase.author;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;
import com.solmerix.Solmerix.core_library.usecase.tag.IsAuthorFollowing;

public class IsAuthor extends UseCaseForAuthor {

    //region constructor / de-constructor

    public IsAuthor(Author author) {
        // The base class stores the author as given, including null.
        super(author);
    }

    //endregion

    //region use cases

    public IsAuthorFollowing following() {
        // Passes the same author reference on, so a null author is forwarded unchanged.
        return new IsAuthorFollowing(getAuthor());
    }

    //endregion
}
