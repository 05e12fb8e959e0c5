/*
 * Wraps the VoteService client to read, create and delete votes on projects and discussions,
 * returning RxJava types. Read calls unwrap the vote nested in each response's embedded data.
 * Write calls build CreateVoteRequest objects tagged with a VoteableType string and send them
 * through the inherited serviceApi.
 */
package com.solmerix.skillshareapi.api.services.project

import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.likes.CreateVoteRequest
import com.solmerix.Solmerix.core_library.model.Vote
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class LikeApi : Api<VoteService>(VoteService::class.java) {
    fun getProjectLike(username: Int, projectId: Int): Maybe<Vote> {
        return serviceApi.getProjectLikeData(username, projectId)
            .flatMapMaybe { response ->
                val like = response.embedded.vote
                // Completes empty instead of emitting when the response carries no vote.
                if (like != null) Maybe.just(like) else Maybe.empty()
            }
    }

    fun getProjectLikes(username: Int, projectIds: List<Int>): Single<List<Vote?>> {
        // For ids [3, 7] the query becomes "id:[3|7]".
        val idsQuery = projectIds.joinToString(separator = "|", prefix = "id:[", postfix = "]")
        return serviceApi.getProjectsLikeData(username, idsQuery)
            .map { response -> response.embedded.userData }
            .map { dataList -> dataList.map { userData -> userData.embedded.vote } }
            // One entry per requested id, in request order; null where the project has no like
            .map { likeList ->
                projectIds.map { id ->
                    likeList.firstOrNull { like -> like?.voteableId == id }
                }
            }
    }

    fun likeProject(username: Int, projectId: Int): Single<Vote> {
        val likeRequest = CreateVoteRequest(
            username,
            projectId,
            VoteableType.PROJECT.value
        )

        // The request uses the Project type string, so the created vote applies to a project.
        return serviceApi.createVote(likeRequest)
    }

    fun unlikeProject(projectLikeId: Int): Completable =
        serviceApi.deleteVote(projectLikeId)

    /**
     * Each id becomes its own request tagged Discussion, all sent in one batch call; the result is
     * the embedded votes list.
     */
    fun likeDiscussions(username: Int, projectIds: List<Int>): Single<List<Vote>> =
        serviceApi.createVotes(
            projectIds.map {
                CreateVoteRequest(
                    username,
                    it,
                    voteableType = VoteableType.DISCUSSION.value
                )
            }
        ).map { votesResource -> votesResource.embedded.votes }

    fun unlikeDiscussions(discussionsIds: List<Int>): Completable =
        serviceApi.deleteVotes(discussionsIds.joinToString(","))

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The value string is what CreateVoteRequest carries as the voteable type.
     */
    enum class VoteableType(val value: String) {
        PROJECT( "Project"),
        DISCUSSION( "Discussion")
    }
}
