/*
 * Contract for loading vote data for the given discussion ids and user.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.List;

import rx.Observable;

public interface DiscussionMetadataDataSource {
    Observable<List<Vote>> index(List<Integer> ids, int username);
}
