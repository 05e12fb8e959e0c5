/*
 * Contract for creating and deleting votes either one at a time or in batches, each call returning
 * an Observable that emits the result asynchronously.
 */
package com.solmerix.Solmerix.core_library.data_source.vote;

import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.List;

import rx.Observable;

public interface VoteDataSource {
    Observable<Vote> create(int voteableId, String voteableType, int username);
    Observable<List<Vote>> createAll(List<Integer> voteablesIds, String voteableType, int username);

    Observable<Void> destroy(int voteId);
    Observable<Void> destroyAll(List<Integer> ids);
}
