/*
 * Fluent query builder for an author's projects. It defaults to no filter, RECENTLY_ADDED order
 * and ten items per page, and loads each page through a new AuthorProjectsApi.
 */
package com.solmerix.Solmerix.core_library.data_source.author.project;

import com.solmerix.Solmerix.client.common.rx.pagination.RequestPaginator;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

import rx.Observable;

public class GetAuthorProjectsForAuthor {

    private Author author;
    private Api.Filter filter = null;
    private Api.SortBy sortBy = Api.SortBy.RECENTLY_ADDED;
    private int pageSize = 10;

    public GetAuthorProjectsForAuthor(Author author) {
        this.author = author;
    }

    public GetAuthorProjectsForAuthor filter(Api.Filter filter) {
        this.filter = filter;
        return this;
    }

    public GetAuthorProjectsForAuthor sort(Api.SortBy sort) {
        this.sortBy = sort;
        return this;
    }

    public GetAuthorProjectsForAuthor withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Observable<List<Project>> list(int page) {
        // The fields are read on each call, so settings changed after stream starts apply to later
        // pages.
        return new AuthorProjectsApi().index(author, filter, sortBy, pageSize, page);
    }

    public Observable<List<Project>> stream(Observable refreshStream) {
        // RequestPaginator receives refreshStream and this::list as the function that loads a page
        // by its number.
        return new RequestPaginator<List<Project>>().create(
                refreshStream,
                this::list
        );
    }
}
