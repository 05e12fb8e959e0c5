/*
 * Runs GraphQL operations through one lazily created SolmerixApollo. getInstance builds it from
 * ApiConfig and registers resetClient, which drops it so the next getInstance builds a fresh one.
 * query and mutate wrap an Apollo call in an Observable: responses pass through
 * ResolverErrorParser, and errors first reach the auth failure hook, then GqlErrorMapper.
 */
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
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import okhttp3.OkHttpClient

/**
 * The app's Apollo 3 client: GraphQL at `<base>api/graphql` of the current environment, over the
 * shared OkHttp client (so requests carry the session's credentials). Results come as RxJava 2
 * Observables; GraphQL errors become GqlApiExceptions (an UNAUTHENTICATED one tells
 * ApiConfig.authFailureHandler), other failures the app's network exceptions.
 */
class SolmerixApollo(val config: ApiConfig) {
    /**
     * GqlErrorMapper logs each GqlApiException through this.
     */
    val logger: LogConsumer = SSLogger.getInstance()
    /**
     * Must stay above apolloClient: property initializers run in order, and buildClient reads
     * okHttpClient, which would still be null if declared later.
     */
    val okHttpClient: OkHttpClient = ApiConfig.networkConfig.okHttpBuilder.build()
    /**
     * The server URL is fixed when the instance is built, so a new environment takes effect only
     * through a new instance.
     */
    var apolloClient: ApolloClient = buildClient()

    companion object {
        @Volatile
        private var instance: SolmerixApollo? = null

        @JvmStatic
        fun getInstance(): SolmerixApollo =
            instance ?: synchronized(this) {
                instance ?: SolmerixApollo(ApiConfig).also {
                    instance = it
                    ApiConfig.addResetListener(::resetClient)
                }
            }

        /** Drops the client, so the next use builds one for the current environment. */
        @JvmStatic
        fun resetClient() {
            // Only the reference is cleared, so callers holding the old instance keep using its
            // client.
            instance = null
        }
    }

    fun buildClient(): ApolloClient {
        return ApolloClient.Builder()
            .serverUrl(config.getGraphqlUrl())
            .okHttpClient(okHttpClient)
            .addCustomTypeAdapter(URL.type, UriCustomScalar)
            .addCustomTypeAdapter(AWSURL.type, UriCustomScalar)
            .addCustomTypeAdapter(DateTime.type, DateTimeCustomScalar)
            .addCustomTypeAdapter(JSON.type, JsonCustomScalar)
            .addCustomTypeAdapter(LanguageTag.type, LanguageTagScalar)
            .build()
    }

    fun <D : Operation.Data> callToObservable(call: ApolloCall<D>): Observable<ApolloResponse<D>> {
        // An exception thrown by parse inside doOnNext ends the stream with that error, so it
        // reaches doOnError and the mapper just like a transport failure.
        return call.toFlow().asObservable()
            .doOnNext { ResolverErrorParser(it).parse() }
            .doOnError {
                // doOnError runs before onErrorResumeNext, so it sees the exception as thrown,
                // before GqlErrorMapper maps it.
                if (it is GqlApiException.Unauthenticated) {
                    // Let the app react to a session that is no longer valid
                    config.authFailureHandler.onUnauthenticated()
                }
            }
            .onErrorResumeNext(GqlErrorMapper<ApolloResponse<D>>(call, this))
    }

    fun <D : Query.Data> query(query: Query<D>): Observable<ApolloResponse<D>> =
        callToObservable(apolloClient.query(query))

    /**
     * Returns exactly what query returns.
     */
    fun <D : Query.Data> queryRx(query: Query<D>): Observable<ApolloResponse<D>> = query(query)

    fun <D : Mutation.Data> mutate(mutation: Mutation<D>): Observable<ApolloResponse<D>> =
        callToObservable(apolloClient.mutation(mutation))

    fun <D : Mutation.Data> mutateRx(mutation: Mutation<D>): Observable<ApolloResponse<D>> = mutate(mutation)
}
