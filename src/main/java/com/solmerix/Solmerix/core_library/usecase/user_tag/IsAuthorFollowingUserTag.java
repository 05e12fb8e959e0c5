/*
 * Checks whether an author follows a tag by scanning each list of the author's user tags for a
 * matching tag id.
 */
package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.UserTag;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class IsAuthorFollowingUserTag extends UserTagUseCase {
    public IsAuthorFollowingUserTag(Author author) {
        super(author);
    }

    /**
     * Emits one Boolean for each list GetUserTags emits. The value is true when any entry's tagId
     * equals the given tagId.
     */
    public Observable<Boolean> withId(int tagId) {
        return new GetUserTags(getAuthor(), getUsername()).list().map(new TagIdMatcher(tagId));
    }

    /**
     * Holds the tag id to look for, so the same check runs against every list the user-tag
     * Observable emits.
     */
    final class TagIdMatcher implements Func1<List<UserTag>, Boolean> {
        private int tagId;

        public TagIdMatcher(int tagId) {
            this.tagId = tagId;
        }

        @Override
        public final Boolean call(List<UserTag> tags) {
            // A linear scan that stops at the first match; an empty list yields false.
            for (UserTag tag : tags) {
                if (tag.tagId == tagId) {
                    return true;
                }
            }
            return false;
        }
    }
}
