/*
 * Saves and unsaves a course by SKU for the user given at construction. Saving POSTs a wishlist
 * body through Retrofit, while unsaving runs a GraphQL mutation through Apollo, so the two
 * operations use different transports and return different reactive types.
 */
package com.solmerix.skillshareapi.api.services.course.saved.save

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.WishlistItem
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.courses.UnsaveUserClassMutation
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class SavedCourseApi(
    private val username: Int
) : Api<SavedCourseApi.Service>(Service::class.java),
    SavedCourseDataSource {

  interface Service {
    @Headers("Accept: application/vnd.solmerix.wishlist-item+json;")
    @POST("/wishlist")
    fun create(@Body body: CreateRequestBody): Single<WishlistItem>
  }

  override fun create(sku: String): Single<WishlistItem> {
    // The body pairs the constructor's username with the SKU.
    return serviceApi.create(CreateRequestBody(username, sku))
  }

  override fun destroy(sku: String): Observable<*> {
    // A new Classes instance is created on each call, and the mutation input carries only the SKU,
    // not the username.
    return Classes().apollo.mutate(
        UnsaveUserClassMutation(
            UnsaveUserClassInput(
                sku
            )
        )
    )
  }

  /**
   * Gson writes these fields under the JSON names username and sku.
   */
  open class CreateRequestBody(
      @SerializedName("username")
      var mUsername: Int,
      @SerializedName("sku")
      var mSku: String) {

  }
}
