/*
 * Reports a comment as inappropriate by sending its id to a new ReportCommentApi and returning
 * that call's Completable.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion;

import com.solmerix.Solmerix.core_library.data_source.discussion.ReportCommentApi;
import com.solmerix.Solmerix.core_library.model.Comment;

import rx.Completable;

public class ReportComment {

    /**
     * Classfies a comment as inappropriate
     */
    public Completable given(Comment comment) {
        return new ReportCommentApi().create(comment.id);
    }

}
