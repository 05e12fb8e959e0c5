/*
 * Holds the tags to follow and chooses, per author, where they are written. Non-guest authors go
 * to a UserTagApi keyed by their username, and guests go to the local UserTagDb. Subclasses read
 * either the first tag or the whole list.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagApi;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDataSource;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FollowTagUseCase {
    private List<Tag> tags = new ArrayList<Tag>();

    public FollowTagUseCase(Tag tag) {
        tags.add(tag);
    }

    public FollowTagUseCase(Collection<Tag> tags) {
        // Copies the given collection, so later changes to the caller's collection do not reach
        // this use case.
        this.tags = new ArrayList<Tag>(tags);
    }

    protected Tag getTag() {
        // Built from an empty collection, this throws IndexOutOfBoundsException, since there is no
        // first tag.
        return tags.get(0);
    }

    protected List<Tag> getTags() {
        return tags;
    }

    @NonNull
    protected UserTagDataSource getUserTagDataSourceForAuthor(Author author) {
        if (shouldQueryServer(author)) {
            return getApi(author.username);
        } else {
            return getDb();
        }
    }

    protected boolean shouldQueryServer(Author author) {
        // Only a GuestAuthor instance counts as a guest; any other Author subtype is sent to the
        // server.
        return !(author instanceof GuestAuthor);
    }

    protected UserTagApi getApi(int username) {
        return new UserTagApi(username);
    }

    protected UserTagDb getDb() {
        return new UserTagDb(Solmerix.getContext());
    }
}
