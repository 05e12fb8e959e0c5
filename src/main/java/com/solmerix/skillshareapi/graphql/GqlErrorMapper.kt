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
 * Maps a failed GraphQL call to the app's exception types and logs API errors.
 */
class GqlErrorMapper<T>(private val call : ApolloCall<*>, private val apollo: SolmerixApollo) :
    Function<Throwable, Observable<T>> {
    override fun apply(t: Throwable): Observable<T> {
        val operation = call.operation
        val e: SSException = when {
            t is GqlApiException -> t
            t is AuthStorage.TokenRefreshException -> t
            t is ApolloHttpException -> {
                GqlApiException.Unknown(
                    t.a().toString(),
                    operation.document(),
                    t
                )
            }
            else-> {
                NetworkException.GqlNetworkException("GQL", t,
                    Level.VERBOSE, mapOf("operation" to operation.document()))
            }
        }
        if (e is GqlApiException) {
            apollo.logger.consume(e.toLogEntry())
        }

        return Observable.error(e);
    }

}
