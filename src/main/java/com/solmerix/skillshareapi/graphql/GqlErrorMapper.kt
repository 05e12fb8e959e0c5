package com.solmerix.skillshareapi.graphql

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.exception.ApolloHttpException
import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.NetworkException
import com.solmerix.skillsharecore.exception.SSException
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps a failed GraphQL call to the app's exceptions: GraphQL errors and token failures pass
 * through, an HTTP error becomes GqlApiException.Unknown with its status code, anything else a
 * network exception. GqlApiExceptions are logged.
 */
class GqlErrorMapper<T>(private val call: ApolloCall<*>, private val apollo: SolmerixApollo) :
    Function<Throwable, Observable<T>> {
    override fun apply(t: Throwable): Observable<T> {
        val operation = call.operation
        val e: SSException = AuthStorage.tokenRefreshErrorOf(t) ?: when (t) {
            is GqlApiException -> t
            is AuthStorage.TokenRefreshException -> t
            is ApolloHttpException -> GqlApiException.Unknown(t.statusCode.toString(), operation.name(), t)
            else -> NetworkException.GqlNetworkException(
                "GQL", t, Level.VERBOSE, mutableMapOf("operation" to operation.name())
            )
        }
        if (e is GqlApiException) {
            apollo.logger.consume(e.toLogEntry())
        }
        return Observable.error(e)
    }
}
