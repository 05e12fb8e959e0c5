/*
 * Posts a comment, with its text fixed at construction, on a discussion on behalf of the author
 * held by the base use case.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion;

import com.solmerix.Solmerix.core_library.data_source.discussion.CommentApi;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Comment;
import com.solmerix.Solmerix.core_library.model.Discussion;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;

import rx.Observable;

public class CreateCommentForAuthor extends UseCaseForAuthor {

    private String text;

    public CreateCommentForAuthor(String text, Author author) {
        super(author);

        this.text = text;
    }

    /**
     * Creates a comment on a provided {@link com.solmerix.Solmerix.core_library.model.Discussion}
     */
    public Observable<Comment> onDiscussion(Discussion discussion) {
        CommentApi commentApi = new CommentApi();

        // The target kind is sent as the literal "Discussion" next to the discussion id, and the
        // poster is the username from getUsername; a new CommentApi is made for every call.
        return commentApi.create(text, discussion.id, "Discussion", getUsername());
    }
}
