/*
 * Follows one tag for a given author by creating a user tag through the data source
 * FollowTagUseCase picks, emitting the created UserTag.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;

import rx.Observable;

public class FollowTag extends FollowTagUseCase {
    public FollowTag(Tag tag) {
        super(tag);
    }

    public Observable<UserTag> forAuthor(Author author) {
        return getUserTagDataSourceForAuthor(author).create(getTag());
    }
}
