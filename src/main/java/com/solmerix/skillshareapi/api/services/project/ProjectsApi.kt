/*
 * Fetches projects from the remote service through a Retrofit interface and turns the raw paged
 * responses into plain project lists for the data source contract. Each method passes its
 * arguments to the matching Service endpoint and then reshapes the result with RxJava operators,
 * so no request runs until the returned Single is subscribed. The responses wrap the list in an
 * embedded section, which is unwrapped here.
 */
package com.solmerix.skillshareapi.api.services.project

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.user.User
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class ProjectsApi : Api<ProjectsApi.Service>(Service::class.java), ProjectsDataSource {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun getProject(id: Int): Single<Project> {
        return serviceApi!!.getProject(id)
    }

    /**
     * A missing embedded section or missing project list gives an empty list instead of an error,
     * so a response body of {} yields [].
     */
    override fun projectsForCourse(id: Int, page: Int, pageSize: Int): Single<List<Project>> {
        return serviceApi.projectsForCourse(id, page, pageSize)
                .map { it.embedded?.projects ?: listOf() }
    }

    /**
     * Unlike projectsForCourse, a response without an embedded section makes the Single fail,
     * because the non-null assertion throws inside map. The list is split into single items so
     * each one can be updated, then gathered back in the same order by toList.
     */
    override fun projectsForUser(user: User, filter: Filter?, sortBy: SortBy, pageSize: Int, page: Int): Single<List<Project>> {
        return serviceApi.projectsForUser(user.username, filter, sortBy, pageSize, page)
                .map { it.embedded!!.projects }
                .flatMapObservable { Observable.fromIterable(it) }
                // The response does not embed the owner, so attach the requested user to each project
                .map {
                    it.embedded.user = user
                    it
                }
                .toList()
    }

    interface Service {
        @GET("/projects/{id}")
        @Headers("Accept: application/vnd.solmerix.project+json;")
        fun getProject(@Path("id") id: Int): Single<Project>

        @GET("/classes/{sku}/projects")
        fun projectsForCourse(
                @Path("sku") id: Int,
                @Query("page") page: Int,
                @Query("page_size") pageSize: Int
        ): Single<ProjectsResponse>

        @GET("/users/{username}/projects")
        @Headers("Accept: application/vnd.solmerix.projects+json;")
        fun projectsForUser(
                @Path("username") username: Int,
                @Query("filter") filter: Filter?,
                @Query("sort") sortBy: SortBy?,
                @Query("page_size") pageSize: Int,
                @Query("page") page: Int
        ): Single<ProjectsResponse>

    }

    inner class ProjectsResponse {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        @SerializedName("_links")
        var links: ResponseLinks? = null

        inner class Embedded {
            @SerializedName("projects")
            var projects: List<Project>? = null
        }
    }
}
