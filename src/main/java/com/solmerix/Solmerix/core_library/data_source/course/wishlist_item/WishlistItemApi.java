/*
 * Fetches a user's wishlist entry for one course from the REST endpoint. The Retrofit service
 * returns the wrapped response, and WishlistItemExtractor pulls the item out of its
 * "_embedded.watchlist" field.
 */
package com.solmerix.Solmerix.core_library.data_source.course.wishlist_item;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.WishlistItem;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;
import rx.functions.Func1;

public class WishlistItemApi extends Api<WishlistItemApi.Service> implements WishlistItemDataSource {

    public WishlistItemApi() {
        super(Service.class);
    }

    @Override
    public Observable<WishlistItem> show(int username, String sku) {
        // The result emits a null item if "watchlist" is absent, and errors if the response has no
        // _embedded object.
        return getServiceApi().show(username, sku).map(new WishlistItemExtractor());
    }

    public interface Service {

        /**
         * Unlike the other services, the course SKU here is a String path segment.
         */
        @GET("/users/{username}/data/classes/{sku}")
        @Headers("Accept: application/vnd.solmerix.class-user-data+json;")
        Observable<WishlistResponse> show(@Path("username") int username, @Path("sku") String sku);

    }

    final class WishlistResponse {

        @SerializedName("_embedded")
        public EmbeddedWishlist embedded;

        final class EmbeddedWishlist {

            /**
             * The JSON key is "watchlist" even though the model type is WishlistItem.
             */
            @SerializedName("watchlist")
            public WishlistItem watchlist;

        }
    }

    final class WishlistItemExtractor implements Func1<WishlistResponse, WishlistItem> {

        @Override
        public final WishlistItem call(WishlistResponse response) {
            return response.embedded.watchlist;
        }

    }

}
