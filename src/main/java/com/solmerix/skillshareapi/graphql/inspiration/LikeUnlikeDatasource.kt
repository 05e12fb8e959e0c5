/*
 * Declares like and unlike operations for a project. Each emits one result: an Error carrying an
 * SSException, or a Success with the updated likes count.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import com.solmerix.skillsharecore.exception.SSException
import io.reactivex.Single

public interface LikeUnlikeDatasource {
    public fun like(projectId: String): Single<LikeUnlikeResponse>
    public fun unlike(projectId: String): Single<LikeUnlikeResponse>

    public sealed class LikeUnlikeResponse {
        public class Error(val exception: SSException) : LikeUnlikeResponse()
        public class Success(val likesCount: Int) : LikeUnlikeResponse()
    }
}
