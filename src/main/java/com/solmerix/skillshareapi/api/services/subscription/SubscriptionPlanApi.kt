/*
 * Loads subscription plans for one app type with a GET request. Gson reads the JSON into
 * IndexResponse, which takes the list nested under "_embedded" and gives an empty list when that
 * part is missing. index then returns only that plain list through the SubscriptionPlanDataSource
 * contract.
 */
package com.solmerix.skillshareapi.api.services.subscription

import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

class SubscriptionPlanApi(serviceClass: Class<SubscriptionPlanApi.Service>) : Api<SubscriptionPlanApi.Service>(serviceClass), SubscriptionPlanDataSource {

    interface Service {
        /**
         * With SOURCE retention this StringDef is checked only by lint at compile time, so at
         * runtime any string still reaches the app_type query.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            QUERY_PARAM_APP_TYPE_PRODUCTION,
            QUERY_PARAM_APP_TYPE_BETA,
            QUERY_PARAM_APP_TYPE_ALPHA
        )
        annotation class AppTypeQueryParam

        /**
         * The Accept header asks for a vendor-specific media type instead of plain JSON.
         */
        @GET("/utility/subscriptionPlans")
        @Headers("Accept: application/vnd.solmerix.mobile-subscription-plans+json;")
        fun index(@AppTypeQueryParam @Query("app_type") appType: String): Single<IndexResponse>

        companion object {
            const val QUERY_PARAM_APP_TYPE_ALPHA = "alpha"
            const val QUERY_PARAM_APP_TYPE_BETA = "beta"
            const val QUERY_PARAM_APP_TYPE_PRODUCTION = "production"
        }
    }

    class IndexResponse {
        inner class Embedded {
            @SerializedName("subscriptionPlans")
            private val subscriptionPlans: List<SubscriptionPlan>? = null
            fun getSubscriptionPlans(): List<SubscriptionPlan>? {
                return subscriptionPlans
            }
        }

        @SerializedName("_embedded")
        private val embedded: Embedded? = null
        /**
         * If either "_embedded" or its "subscriptionPlans" is absent, this returns an empty list,
         * never null.
         */
        fun getSubscriptionPlans(): List<SubscriptionPlan> {
            return embedded?.getSubscriptionPlans() ?: emptyList()
        }
    }

    /**
     * Callers get the unwrapped plan list, not the response wrapper.
     */
    override fun index(appType: String): Single<List<SubscriptionPlan>> {
        return serviceApi!!.index(appType).map { it.getSubscriptionPlans() }
    }
}
