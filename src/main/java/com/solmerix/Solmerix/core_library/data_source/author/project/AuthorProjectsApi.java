/*
 * Loads one page of an author's projects from the server and returns them as a single list. index
 * sends the author's username, with filter, sort and paging as query parameters. The Rx chain then
 * unwraps the _embedded projects array, emits each project, sets its embedded author to the
 * requested Author and collects them back into one List. IndexResponse mirrors the JSON body,
 * including the _links section typed by the Api base.
 */
package com.solmerix.Solmerix.core_library.data_source.author.project;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class AuthorProjectsApi
        extends Api<AuthorProjectsApi.Service>
        implements AuthorProjectsDataSource {

    public AuthorProjectsApi() {
        super(AuthorProjectsApi.Service.class);
    }

    public AuthorProjectsApi(Class<AuthorProjectsApi.Service> service) {
        super(service);
    }

    @Override
    public Observable<List<Project>> index(Author author, Filter filter,
                                           SortBy sort, int pageSize, int page) {
        // An empty projects array yields an empty list, since toList still emits once when its
        // source completes.
        return getServiceApi()
                .index(author.username, filter, sort, pageSize, page)
                .map(new ExtractProjectsMapper())
                .flatMap(new ProjectListFlattener())
                .map(new AssignAuthorMapper(author))
                .toList();
    }

    public class IndexResponse {
        @SerializedName("_embedded")
        public EmbeddedProjects embedded;

        @SerializedName("_links")
        public Api<AuthorProjectsApi.Service>.ResponseLinks links;

        final class EmbeddedProjects {
            @SerializedName("projects")
            List<Project> projects;
        }
    }


    final class ProjectListFlattener
            implements Func1<List<Project>, Observable<? extends Project>> {
        @Override
        public final Observable<? extends Project> call(List<Project> projects) {
            // Splits the page into single emissions so that each one passes through
            // AssignAuthorMapper.
            return Observable.from(projects);
        }
    }

    final class ExtractProjectsMapper
            implements Func1<AuthorProjectsApi.IndexResponse, List<Project>> {
        @Override
        public final List<Project> call(AuthorProjectsApi.IndexResponse response) {
            return response.embedded.projects;
        }
    }

    final class AssignAuthorMapper implements Func1<Project, Project> {
        private Author author;

        public AssignAuthorMapper(Author author) {
            this.author = author;
        }

        @Override
        public final Project call(Project project) {
            // Mutates the project in place, so the returned object is the same one the response
            // held.
            project.embedded.author = this.author;
            return project;
        }
    }

    public interface Service {
        /**
         * Retrofit leaves out a query parameter whose value is null, so a null filter sends no
         * filter at all.
         */
        @GET("/users/{username}/projects")
        @Headers({"Accept: application/vnd.solmerix.projects+json;"})
        Observable<AuthorProjectsApi.IndexResponse> index(
                @Path(value = "username") int username,
                @Query(value = "filter") Filter filter,
                @Query(value = "sort") SortBy sortBy,
                @Query(value = "page_size") int pageSize,
                @Query(value = "page") int pageNumber
        );
    }
}
