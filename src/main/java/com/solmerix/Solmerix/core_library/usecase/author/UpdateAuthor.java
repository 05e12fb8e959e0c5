package com.solmerix.Solmerix.core_library.usecase.author;

import com.solmerix.Solmerix.core_library.data_source.author.author.AuthorApi;
import com.solmerix.Solmerix.core_library.model.Author;

import rx.Single;

public class UpdateAuthor {

    //region member variables

    private final Author author;

    //endregion

    //region constructor / de-constructor

    public UpdateAuthor(Author author) {
        this.author = author;
    }

    //endregion

    //region usecase methods

    public Single<Author> update() {
        // The author is fixed at construction, so each call to update() sends that same object
        // through a new AuthorApi.
        return new AuthorApi().update(this.author);
    }

    //endregion
}
