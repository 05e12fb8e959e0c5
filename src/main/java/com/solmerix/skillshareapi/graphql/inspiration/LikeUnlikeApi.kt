/*
 * Sends like and unlike mutations through an Apollo client and turns each outcome into a
 * LikeUnlikeResponse: Success with the updated like count, or Error wrapping an SSException. Both
 * methods build the mutation from the likeable id, map the response, require exactly one response
 * and convert every failure into an Error value, so callers read results instead of handling
 * stream errors.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import com.solmerix.skillshareapi.graphql.LikeUnlike.LikeMutation
import com.solmerix.skillshareapi.graphql.LikeUnlike.UnLikeMutation
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.type.LikeInput
import com.solmerix.skillshareapi.graphql.type.UnlikeInput
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.Single

class LikeUnlikeApi : LikeUnlikeDatasource {
    val apollo = SolmerixApollo.getInstance()

    override fun like(likeableId: String): Single<LikeUnlikeDatasource.LikeUnlikeResponse> {
        val mutation = LikeMutation(LikeInput(likeableId = likeableId))
        val mutate = apollo.mutate(mutation)
        // singleOrError fails if the stream emits no response or more than one. That failure, like
        // one thrown in map or coming from the client, reaches onErrorReturn, which keeps the
        // throwable as the cause and uses an empty message when it has none.
        return mutate
            .map { response ->
                val data = response.data
                // A response without data is reported as an Error with a fixed message rather than
                // as a stream failure.
                if (data != null) {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Success(data.like.likeable.likeCount)
                } else {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(SSException(
                        message = "Like mutation response missing likeable data",
                        category = SSLog.Category.API.value,
                        level = Level.ERROR
                    ))
                }
            }
            .singleOrError()
            .onErrorReturn { LikeUnlikeDatasource.LikeUnlikeResponse.Error(SSException(Level.ERROR, it.message.orEmpty(), SSLog.Category.API.value, it)) }
    }

    override fun unlike(likeableId: String): Single<LikeUnlikeDatasource.LikeUnlikeResponse> {
        val mutation = UnLikeMutation(UnlikeInput(likeableId))
        val mutate = apollo.mutate(mutation)
        return mutate
            .map { response ->
                val data = response.data
                if (data != null) {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Success(data.unlike.likeable.likeCount)
                } else {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(SSException(
                        message = "Unlike mutation response missing likeable data",
                        category = SSLog.Category.API.value,
                        level = Level.ERROR
                    ))
                }
            }
            .singleOrError()
            .onErrorReturn { LikeUnlikeDatasource.LikeUnlikeResponse.Error(SSException(Level.ERROR, it.message.orEmpty(), SSLog.Category.API.value, it)) }
    }
}
