/*
 * Reads and changes a user's saved courses: listing and saving go through a Retrofit service under
 * the user id given at construction, while unsaving goes through a separate GraphQL client. Page
 * size starts at 10 and is sent with the list request. Saving one course and saving many both post
 * to /wishlist, told apart by their Accept header and by sending one object or an array.
 */
package com.solmerix.Solmerix.core_library.data_source.course.saved.guest_user_saved_course;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.WishlistItem;
import com.solmerix.skillshareapi.graphql.Classes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class SavedCourseApi extends Api<SavedCourseApi.Service> implements SavedCourseDataSource {
    private int username;
    private int pageSize;

    public SavedCourseApi(int username) {
        this(username, Service.class);
    }

    /**
     * The raw Class parameter lets callers pass another service class; username is kept as an int
     * and sent with every list and save request.
     */
    public SavedCourseApi(int username, Class tClass) {
        super(tClass);
        this.username = username;
        this.pageSize = 10;
    }

    @Override
    public SavedCourseDataSource withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Marked deprecated; it still fetches one page of wishlisted classes and unwraps them from the
     * envelope.
     */
    @Deprecated
    @Override
    public Observable<List<Course>> index(int page) {
        return getServiceApi()
                .index(username, pageSize, page)
                .map(new CourseListMapper());
    }

    @Override
    public Observable<WishlistItem> create(String courseSku) {
        return getServiceApi()
                .create(new WishlistItemRequest(username, courseSku));
    }

    @Override
    public Observable<Void> create(List<Course> courses) {
        // Builds one request per course with the SKU turned into text; an empty list posts an
        // empty array.
        final List<WishlistItemRequest> requests = new ArrayList<>();
        for (Course course : courses)
            requests.add(new WishlistItemRequest(username, String.valueOf(course.sku)));
        return getServiceApi()
                .create(requests);
    }

    @Override
    public io.reactivex.Single<Classes.SaveUnsaveClassResponse> destroy(final String courseSku) {
        // Returns an RxJava 2 Single, unlike the other methods. Integer.parseInt throws
        // NumberFormatException right away for a non-numeric SKU, before any Single exists.
        Classes classes = new Classes();
        return classes.unsaveUserClass(Integer.parseInt(courseSku));
    }

    protected interface Service {
        /**
         * The filter=wishlisted query is fixed in the path; page_size and page are appended as
         * further query parameters.
         */
        @Headers("Accept: application/vnd.solmerix.classes+json;")
        @GET("/users/{username}/classes?filter=wishlisted")
        Observable<WishlistResponse> index(@Path("username") int username,
                                           @Query("page_size") int pageSize,
                                           @Query("page") int page);

        @Headers("Accept: application/vnd.solmerix.wishlist-item+json;")
        @POST("/wishlist")
        Observable<WishlistItem> create(@Body WishlistItemRequest wishlistItemRequest);

        @Headers("Accept: application/vnd.solmerix.wishlist-items+json;")
        @POST("/wishlist")
        Observable<Void> create(@Body List<WishlistItemRequest> wishlistItemRequests);
    }

    final class CourseListMapper implements Func1<WishlistResponse, List<Course>> {
        public final List<Course> call(WishlistResponse response) {
            return response.embedded.classes;
        }
    }

    final class WishlistItemRequest {
        @SerializedName("username")
        public int username;
        @SerializedName("sku")
        public String sku;

        public WishlistItemRequest(int username, String sku) {
            this.username = username;
            this.sku = sku;
        }
    }

    final class WishlistResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        final class Embedded {
            @SerializedName("classes")
            public List<Course> classes;
        }
    }
}
