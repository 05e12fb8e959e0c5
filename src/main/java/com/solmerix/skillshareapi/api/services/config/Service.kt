/*
 * Retrofit declaration: client config is fetched by GET /clientConfig into a string map.
 */
package com.solmerix.skillshareapi.api.services.config

import io.reactivex.Single
import retrofit2.http.GET

interface Service {
  @GET("/clientConfig")
  fun refreshClientConfig(): Single<Map<String, String>>
}
