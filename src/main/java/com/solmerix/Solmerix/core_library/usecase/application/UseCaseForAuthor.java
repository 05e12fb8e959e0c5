package com.solmerix.Solmerix.core_library.usecase.application;

import com.solmerix.Solmerix.core_library.model.Author;

public class UseCaseForAuthor {

    //region member variables
    private Author author;
    //endregion

    //region constructor / de-constructor

    public UseCaseForAuthor(Author author) {
        this.author = author;
    }

    //endregion

    //region getters / setters

    public Author getAuthor() {
        return author;
    }

    /**
     * Returns -1 when no author is set, so callers get -1 instead of a NullPointerException.
     */
    protected int getUsername() {
        if (getAuthor() != null) {
            return getAuthor().username;
        }
        else {
            return -1;
        }
    }

    //endregion
}
