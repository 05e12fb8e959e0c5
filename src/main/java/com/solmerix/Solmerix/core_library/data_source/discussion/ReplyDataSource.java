/*
 * Contract for comment access: create a comment on a commentable item, list a discussion's
 * comments by page and sort order, or show one comment by id.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Comment;

import java.util.List;

import rx.Observable;

public interface ReplyDataSource {
    Observable<Comment> create(String comment, int commentableId, String commentableType, int userId);
    Observable<List<Comment>> index(int discussionId, int pageIndex, Api.SortBy sortBy);
    Observable<Comment> show(int commentId);
}
