/*
 * Deletes an author's followed tags through the data source UserTagUseCase picks. It removes
 * either one, found by tag id, or several, given as user tags.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.UserTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public class UnfollowTag extends UserTagUseCase {
    public UnfollowTag(Author author) {
        super(author);
    }

    public Observable<Void> withTagId(final int tagId) {
        return new GetUserTag(getAuthor())
                .forTagId(tagId)
                .flatMap(userTag -> getUserTagDataSourceForAuthor().destroy(userTag.id));
    }

    public Observable<Void> batch(Collection<UserTag> userTags) {
        // Collects the user tag ids in iteration order and deletes them all in a single destroy
        // call.
        List<Integer> userTagIds = new ArrayList();
        for (UserTag userTag : userTags) {
            userTagIds.add(userTag.id);
        }

        return getUserTagDataSourceForAuthor().destroy(userTagIds);
    }
}
