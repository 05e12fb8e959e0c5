/*
 * Declares the Retrofit endpoints for reading a user's per-project like data and for creating and
 * deleting votes. Calls that return a Single carry a parsed response body, while the delete calls
 * return a Completable that only signals success or failure.
 */
package com.solmerix.skillshareapi.api.services.project

import com.solmerix.skillshareapi.api.models.likes.CreateVoteRequest
import com.solmerix.skillshareapi.api.models.likes.CreateVotesResponse
import com.solmerix.skillshareapi.api.models.likes.ProjectUserDataResponse
import com.solmerix.skillshareapi.api.models.likes.ProjectsUserDataResponse
import com.solmerix.Solmerix.core_library.model.Vote
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VoteService {
    @GET("/users/{username}/data/projects/{projectId}")
    fun getProjectLikeData(
            @Path("username") username: Int,
            @Path("projectId") projectId: Int
    ): Single<ProjectUserDataResponse>

    @Headers("Accept: application/vnd.solmerix.project-user-data+json;")
    @GET("/users/{username}/data/projects")
    fun getProjectsLikeData(
            @Path("username") username: Int,
            @Query("filter") filter: String
    ): Single<ProjectsUserDataResponse>

    /**
     * Both create calls post to the same path. The Accept header, together with whether the body
     * is one request or a list, selects the single-vote or batch response type.
     */
    @POST("/votes")
    @Headers("Accept: application/vnd.solmerix.vote+json;")
    fun createVote(@Body voteRequest: CreateVoteRequest): Single<Vote>

    @POST("/votes")
    @Headers("Accept: application/vnd.solmerix.votes+json;")
    fun createVotes(@Body voteRequest: List<CreateVoteRequest>): Single<CreateVotesResponse>

    @DELETE("/votes/{vote_id}")
    fun deleteVote(
            @Path("vote_id") voteId: Int
    ): Completable

    /**
     * All ids travel in one path segment, so the caller passes them already combined into this one
     * string.
     */
    @DELETE("/votes/{vote_ids}")
    fun deleteVotes(
            @Path("vote_ids") voteIds: String
    ): Completable
}
