/*
 * Posts an AppsFlyer id to /appsflyerInit through the inherited serviceApi and reduces the HTTP
 * reply to a Completable.
 */
package com.solmerix.Solmerix.core_library.usecase

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.solmerix.Solmerix.core_library.data_source.common.api.Api

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class AppsFlyerInitApi : Api<AppsFlyerInitApi.Service>(Service::class.java), AppsFlyerInitDataSource {

    override fun registerAppsFlyerIndentifiers(appsFlyerId: String): Completable {
        // Only a 2xx response passes the filter, and firstOrError completes on the first one; if
        // the stream ends without one, for example after a single 500 reply, it fails with
        // NoSuchElementException.
        return serviceApi
            .registerIdentifiers(AppsFlyerRegisterBody(appsFlyerId))
            .filter { it.isSuccessful }
            .firstOrError()
            .toCompletable()
    }

    interface Service {
        @POST("/appsflyerInit")
        fun registerIdentifiers(@Body body: AppsFlyerRegisterBody): Observable<Response<JsonObject>>
    }

    /**
     * Gson writes the id under the JSON key appsflyer_id.
     */
    data class AppsFlyerRegisterBody(@SerializedName("appsflyer_id") val appsFlyerId: String)

}
