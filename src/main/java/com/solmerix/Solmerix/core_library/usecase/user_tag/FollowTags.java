/*
 * Follows several tags for a given author in one create call on the chosen data source, which
 * emits Void rather than the created user tags.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.Collection;

import rx.Observable;

public class FollowTags extends FollowTagUseCase {
    public FollowTags(Collection<Tag> tags) {
        super(tags);
    }

    public Observable<Void> forAuthor(Author author) {
        return getUserTagDataSourceForAuthor(author).create(getTags());
    }
}
