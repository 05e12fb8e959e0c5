/*
 * Finds an author's user tag for one tag id by listing all their user tags, flattening each
 * emitted list and keeping entries whose tagId matches. It emits nothing when none match.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.UserTag;

import rx.Observable;

public class GetUserTag extends UserTagUseCase {
    public GetUserTag(Author author) {
        super(author);
    }

    public Observable<UserTag> forTagId(final int tagId) {
        return new GetUserTags(getAuthor(), getAuthor().username)
                .list()
                .flatMap(Observable::from)
                .filter((userTag) -> userTag.tagId == tagId);
    }
}
