/*
 * Answers whether a user has saved a class by reading that user's data for the class and checking
 * for an embedded watchlist entry. The request runs through Retrofit, and the result is reduced to
 * a Boolean in one map step.
 */
package com.solmerix.skillshareapi.api.services.course.saved

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.WishlistItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/** Whether a user has saved a class: the class's user data carries the user's wishlist entry, if any. */
class SavedClassApi(serviceClass: Class<SavedClassApi.Service>) : Api<SavedClassApi.Service>(serviceClass) {

  interface Service {
    @GET("/users/{username}/data/classes/{sku}")
    @Headers("Accept: application/vnd.solmerix.class-user-data+json;")
    fun show(@Path("username") username: Int, @Path("sku") sku: String): Single<ClassUserData>
  }

  /**
   * Gives true only when both _embedded and its watchlist entry are present; a missing one gives
   * false. A failed request still reaches the subscriber as an error, not as false.
   */
  fun classIsSavedForUser(username: Int, sku: String): Single<Boolean> =
      this.getServiceApi()!!.show(username, sku).map { it.embedded?.watchlist != null }

  /**
   * Gson fills these nullable holders, so an answer without the keys leaves them null.
   */
  class ClassUserData {
    @SerializedName("_embedded")
    var embedded: Embedded? = null
  }

  class Embedded {
    @SerializedName("watchlist")
    var watchlist: WishlistItem? = null
  }
}
