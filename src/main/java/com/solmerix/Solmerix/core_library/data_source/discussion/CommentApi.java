/*
 * Reads and creates discussion comments over HTTP through the nested Service interface, returning
 * RxJava observables. Each endpoint answers with CourseDiscussionCommentShowResponse objects,
 * which their assemble method turns into Comment models. The paged index call first unwraps them
 * from the _embedded.comments envelope that IndexResponse describes. Nothing runs until a caller
 * subscribes, and no state is kept between calls.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.course.discussion.CourseDiscussionCommentShowResponse;
import com.solmerix.Solmerix.core_library.model.Comment;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class CommentApi extends Api<CommentApi.Service> implements ReplyDataSource {

    /**
     * Lets a caller pick the Service class to build against; the no-argument constructor below
     * uses the nested Service.
     */
    public CommentApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public CommentApi() {
        super(Service.class);
    }

    @Override
    public Observable<List<Comment>> index(int discussionId, int pageIndex, Api.SortBy sortBy) {
        // The single page response is unwrapped to its list, split into one emission per element,
        // assembled, and gathered back by toList, which emits one list when the stream completes;
        // order follows the server's list, and an empty page yields an empty list.
        return getServiceApi().index(discussionId, pageIndex, sortBy)
                .map((response) -> {
                    return response.embedded.replyResponses;
                })
                .flatMap(Observable::from)
                .map(CourseDiscussionCommentShowResponse::assemble)
                .toList();
    }

    @Override
    public Observable<Comment> show(int commentId) {
        return getServiceApi().show(commentId)
                .map(CourseDiscussionCommentShowResponse::assemble);
    }

    @Override
    public Observable<Comment> create(String comment, int commentableId, String commentableType, int username) {
        // The username argument lands in the request's userId field, which is sent under the JSON
        // key "username".
        return getServiceApi().create(new CreateCommentRequest(comment, commentableId, commentableType, username))
                .map(CourseDiscussionCommentShowResponse::assemble);
    }

    protected interface Service {
        @GET("/discussions/{discussionId}/comments")
        @Headers("Accept: application/vnd.solmerix.comments+json;")
        Observable<IndexResponse> index(@Path("discussionId") int discussionId, @Query("page") int pageIndex, @Query("sort") Api.SortBy sortBy);

        @GET("/comments/{id}")
        @Headers("Accept: application/vnd.solmerix.comment+json;")
        Observable<CourseDiscussionCommentShowResponse> show(@Path("id") int commentId);

        @Headers("Accept: application/vnd.solmerix.comment+json;")
        @POST("/comments")
        Observable<CourseDiscussionCommentShowResponse> create(@Body CreateCommentRequest createCommentRequest);
    }

    final class CreateCommentRequest {
        @SerializedName("comment")
        public String comment;

        @SerializedName("commentable_id")
        public int commentableId;

        @SerializedName("commentable_type")
        public String commentableType;

        @SerializedName("username")
        public int userId;

        public CreateCommentRequest(String comment, int commentableId, String commentableType, int userId) {
            this.comment = comment;
            this.commentableId = commentableId;
            this.commentableType = commentableType;
            this.userId = userId;
        }
    }

    protected static class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        protected class Embedded {
            @SerializedName("comments")
            public List<CourseDiscussionCommentShowResponse> replyResponses;
        }
    }
}
