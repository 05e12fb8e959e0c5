/*
 * Contract for creating and showing discussions, plus string constants that callers can pass as
 * create's discussableType and type arguments.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import com.solmerix.Solmerix.core_library.model.Discussion;

import rx.Observable;

public interface DiscussionDataSource {
    String COURSE_DISCUSSABLE = "ParentClasses";

    /**
     * This constant is null, so passing it leaves the request's type field null.
     */
    String TYPE_COURSE_DISCUSSION = null;
    String TYPE_UNSET = "unset";

    Observable<Discussion> create(String discussableType, int discussableId, String type, int username, String description);
    Observable<Discussion> show(int id);
}
