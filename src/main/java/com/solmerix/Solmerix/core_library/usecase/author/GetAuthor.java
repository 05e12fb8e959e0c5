/*
 * Fetches one author by numeric username through the author API, as a single-value stream.
 */
package com.solmerix.Solmerix.core_library.usecase.author;

import com.solmerix.Solmerix.core_library.data_source.author.author.AuthorApi;
import com.solmerix.Solmerix.core_library.model.Author;

import rx.Single;

public class GetAuthor {

    //region constructor / de-constructor

    public GetAuthor() {
    }

    //endregion

    //region usecases

    public Single<Author> forUsername(int username) {
        // A fresh AuthorApi is created on every call, and no result is cached here.
        return new AuthorApi().show(username);
    }

    //endregion
}
