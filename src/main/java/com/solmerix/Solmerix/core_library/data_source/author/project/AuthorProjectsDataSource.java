/*
 * Contract for fetching one page of an author's projects, given a filter, sort order, page size
 * and page number, as an Observable list.
 */
package com.solmerix.Solmerix.core_library.data_source.author.project;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

import rx.Observable;

public interface AuthorProjectsDataSource {

    Observable<List<Project>> index(Author author, Api.Filter filter,
                                    Api.SortBy sort, int pageSize, int page);
}
