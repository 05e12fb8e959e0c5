/*
 * Declares two roster updates keyed by id and classId: one records video progress, one sets a
 * state string.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.roster;

import rx.Observable;

public interface RosterDataSource {

    Observable<Void> update(int id, String classId, int videoId, int progress);
    Observable<Void> update(int id, String classId, String state);

}
