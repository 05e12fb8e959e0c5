/*
 * Lists, reads and creates replies to a discussion through Retrofit. Each server answer is parsed
 * as ShowResponse, a Comment subclass that also carries the embedded author. assemble then copies
 * it into a plain Comment with the author moved into user, so callers never see the wire shape.
 * Missing envelopes produce an empty list instead of an error.
 */
package com.solmerix.skillshareapi.api.services.discussion

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.models.user.User
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The replies of a discussion: a page of them, one by id, or a new one.
 */
class CommentApi : Api<CommentApi.Service>(Service::class.java) {

    /**
     * Sends sortBy.toString() as the sort query. A body without _embedded or comments gives an
     * empty list, and each item goes through assemble so its author ends up in user.
     */
    fun index(discussionId: Int, page: Int, sortBy: Api.SortBy): Single<List<Comment>> =
        serviceApi.index(discussionId, page, sortBy.toString()).map { response ->
            response.embedded?.comments?.map { it.assemble() } ?: emptyList()
        }

    fun show(id: Int): Single<Comment> = serviceApi.show(id).map { it.assemble() }

    /**
     * Posts the new reply as JSON and assembles the single comment the server returns.
     */
    fun create(comment: String, commentableId: Int, commentableType: String, username: Int): Single<Comment> =
        serviceApi.create(CreateRequest(comment, commentableId, commentableType, username)).map { it.assemble() }

    interface Service {
        @Headers("Accept: application/vnd.solmerix.comments+json;")
        @GET("/discussions/{id}/comments")
        fun index(@Path("id") discussionId: Int, @Query("page") page: Int, @Query("sort") sort: String): Single<IndexResponse>

        @Headers("Accept: application/vnd.solmerix.comment+json;")
        @GET("/comments/{id}")
        fun show(@Path("id") id: Int): Single<ShowResponse>

        @Headers("Accept: application/vnd.solmerix.comment+json;")
        @POST("/comments")
        fun create(@Body request: CreateRequest): Single<ShowResponse>
    }

    /**
     * The property names are mapped to the snake_case JSON keys the POST body uses.
     */
    class CreateRequest(
        @SerializedName("comment") val comment: String,
        @SerializedName("commentable_id") val commentableId: Int,
        @SerializedName("commentable_type") val commentableType: String,
        @SerializedName("username") val username: Int
    )

    /**
     * Items are parsed as ShowResponse rather than Comment so that each reply's _embedded author
     * is read too.
     */
    class IndexResponse {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            @SerializedName("comments")
            var comments: List<ShowResponse>? = null
        }
    }

    /**
     * A reply as the server sends it, its author under "_embedded".
     */
    class ShowResponse : Comment() {
        /**
         * Null when the answer has no _embedded part; assemble then leaves user null.
         */
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            @SerializedName("author")
            var author: User? = null
        }

        /**
         * Builds a fresh Comment instead of returning this object, so the result's class is
         * Comment, holds no embedded field, and has user taken from the embedded author.
         */
        fun assemble(): Comment {
            val comment = Comment()
            comment.id = id
            comment.description = description
            comment.commentableId = commentableId
            comment.createdAt = createdAt
            comment.isUserTheTeacherOfThisCourse = isUserTheTeacherOfThisCourse
            comment.user = embedded?.author
            return comment
        }
    }
}
