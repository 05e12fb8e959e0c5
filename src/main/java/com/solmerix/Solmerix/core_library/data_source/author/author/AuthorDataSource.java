package com.solmerix.Solmerix.core_library.data_source.author.author;

import com.solmerix.Solmerix.core_library.model.AntiBotToken;
import com.solmerix.Solmerix.core_library.model.Author;

import rx.Single;

public interface AuthorDataSource {

    /**
     * @param username the id of the author
     * @return an {@link Single} that emits the author
     */
    Single<Author> show(int username);

    /**
     * The token comes from AntiBotTokenDataSource. AuthorApi marks appsflyerId NonNull.
     */
    Single<Author> create(String firstName, String lastName, String email, String password, AntiBotToken token, String appsflyerId);

    /**
     * Sends the author's vanity username to the endpoint identified by its numeric username.
     */
    Single<Author> update(Author author);
}
