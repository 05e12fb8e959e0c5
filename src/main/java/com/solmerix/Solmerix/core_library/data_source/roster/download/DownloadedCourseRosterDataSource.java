/*
 * Declares a reactive store for downloaded rosters keyed by parent course sku, where lookups are
 * an Observable and writes and deletions are Completables that run only when subscribed.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.download;

import com.solmerix.Solmerix.core_library.model.Roster;

import rx.Completable;
import rx.Observable;

public interface DownloadedCourseRosterDataSource
{
	Observable<Roster> show(int parentCourseSku);
	Completable create(Roster roster);
	Completable destroy(int parentCourseSku);
	Completable destroyAll();
}
