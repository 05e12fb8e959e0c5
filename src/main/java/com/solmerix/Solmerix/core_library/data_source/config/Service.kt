/*
 * Retrofit interface where a GET on /clientConfig yields the config as a string map.
 */
package com.solmerix.Solmerix.core_library.data_source.config

import io.reactivex.Single

import retrofit2.http.GET

interface Service {
    @GET("/clientConfig")
    fun refreshClientConfig(): Single<Map<String, String>>
}
