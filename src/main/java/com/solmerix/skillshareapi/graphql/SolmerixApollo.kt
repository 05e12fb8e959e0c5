package com.solmerix.skillshareapi.graphql

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.network.okHttpClient
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.graphql.errors.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.scalars.DateTimeCustomScalar
import com.solmerix.skillshareapi.graphql.scalars.JsonCustomScalar
import com.solmerix.skillshareapi.graphql.scalars.LanguageTagScalar
import com.solmerix.skillshareapi.graphql.scalars.UriCustomScalar
import com.solmerix.skillshareapi.graphql.type.AWSURL
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.JSON
import com.solmerix.skillshareapi.graphql.type.LanguageTag
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.reactive.asPublisher
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import okhttp3.OkHttpClient

class SolmerixApollo(val config: ApiConfig) {
    val logger: LogConsumer = SSLogger.getInstance()
    val okHttpClient: OkHttpClient = ApiConfig.networkConfig.okHttpBuilder.build()
    var apolloClient: ApolloClient = buildClient()

    companion object {
        private var instance: SolmerixApollo? = null

        fun getInstance()  = instance
            ?: SolmerixApollo(ApiConfig).also { instance = it }
    }

    fun buildClient(): ApolloClient {
        return ApolloClient.Builder()
            .serverUrl(config.currentEnvironment().baseUrl + "api/graphql")
            .okHttpClient(okHttpClient)
            .addCustomScalarAdapter(URL.type, UriCustomScalar)
            .addCustomScalarAdapter(AWSURL.type, UriCustomScalar)
            .addCustomScalarAdapter(DateTime.type, DateTimeCustomScalar)
            .addCustomScalarAdapter(JSON.type, JsonCustomScalar)
            .addCustomScalarAdapter(LanguageTag.type, LanguageTagScalar)
            .build()
    }

    fun <D : Operation.Data> callToObservable(call: ApolloCall<D>): Observable<ApolloResponse<D>> {
        return Flowable.fromPublisher(call.toFlow().asPublisher(Schedulers.io().asCoroutineDispatcher()))
            .doOnNext { ResolverErrorParser(it).parse() }
            .doOnError {
                when(it) {
                    // Let the app react to a session that is no longer valid
                    is GqlApiException.Unauthenticated -> config.authFailureHandler.onUnauthenticated()
                }
            }
            .toObservable()
            .onErrorResumeNext(GqlErrorMapper<ApolloResponse<D>>(call, this))
    }

    fun <D : Query.Data> query(query: Query<D>): Observable<*> {
        return callToObservable(apolloClient.query(query))
    }

    fun <D : Mutation.Data> mutate(mutation: Mutation<D>): Observable<*> {
        return callToObservable(apolloClient.mutation(mutation))
    }
}
