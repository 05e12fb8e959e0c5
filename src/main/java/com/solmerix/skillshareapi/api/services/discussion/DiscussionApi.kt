/*
 * Reads a single discussion or starts a new one through Retrofit. Both calls parse the answer as
 * ShowResponse, a Discussion subclass with an _embedded author and latest reply. assemble then
 * turns it into a plain Discussion whose description is plain text.
 */
package com.solmerix.skillshareapi.api.services.discussion

import android.text.Html
import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.user.User
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * One discussion: read it, or start one on a class.
 */
class DiscussionApi : Api<DiscussionApi.Service>(Service::class.java) {

    fun show(id: Int): Single<Discussion> = serviceApi.show(id).map { it.assemble() }

    /**
     * The parameters come in a different order from CreateRequest's, parentType before parentId,
     * and are reordered in the call so each lands on its own JSON key.
     */
    fun create(parentType: String, parentId: Int, discussionType: String, username: Int, message: String): Single<Discussion> =
        serviceApi.create(CreateRequest(parentId, parentType, discussionType, username, message)).map { it.assemble() }

    interface Service {
        @Headers("Accept: application/vnd.solmerix.discussion+json;")
        @GET("/discussions/{id}")
        fun show(@Path("id") id: Int): Single<ShowResponse>

        @Headers("Accept: application/vnd.solmerix.discussion+json;")
        @POST("/discussions")
        fun create(@Body request: CreateRequest): Single<ShowResponse>
    }

    /**
     * The property names are mapped to the JSON keys of the POST body; description holds the
     * message text.
     */
    class CreateRequest(
        @SerializedName("discussable_id") val discussableId: Int,
        @SerializedName("discussable_type") val discussableType: String,
        @SerializedName("type") val type: String,
        @SerializedName("username") val username: Int,
        @SerializedName("description") val description: String
    )

    /**
     * A discussion as the server sends it: the author and the latest reply sit under "_embedded".
     */
    class ShowResponse : Discussion() {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            @SerializedName("author")
            var author: User? = null

            @SerializedName("latestComment")
            var latestComment: CommentApi.ShowResponse? = null
        }

        /**
         * Copies the fields into a new Discussion. vote is not copied and stays null until setVote
         * is called.
         */
        fun assemble(): Discussion {
            val discussion = Discussion()
            discussion.id = id
            // Turns HTML into plain text and trims it. For example, "<p>Hi &amp; welcome</p>"
            // becomes "Hi & welcome", and trim drops the line breaks the paragraph leaves at the
            // end. A null description becomes an empty string.
            discussion.description = Html.fromHtml(description ?: "").toString().trim()
            discussion.createdAt = createdAt
            discussion.numberOfComments = numberOfComments
            discussion.numberOfLikes = numberOfLikes
            discussion.isAuthorTheTeacherOfThisCourse = isAuthorTheTeacherOfThisCourse
            discussion.author = embedded?.author
            // At most one reply is attached, so numberOfComments can be larger than comments.size.
            // Without a latest reply the list stays the empty one from the Discussion initializer.
            embedded?.latestComment?.let { discussion.comments = arrayListOf(it.assemble()) }
            return discussion
        }
    }
}
