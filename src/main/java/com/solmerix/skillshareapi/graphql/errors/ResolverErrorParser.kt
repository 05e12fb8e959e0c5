package com.solmerix.skillshareapi.graphql.errors

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.solmerix.skillshareapi.graphql.GqlApiException
import com.solmerix.skillsharecore.Level

/**
 * Turns the GraphQL errors of a response into the app's exceptions, by the resolver's error code
 * (`errors[].extensions.code`): UNAUTHENTICATED, GRAPHQL_VALIDATION_FAILED, BAD_USER_INPUT, or
 * Unknown for any other. A response without errors passes.
 */
class ResolverErrorParser(private val response: ApolloResponse<*>) {

    /** The exception for the first error, or null when there is none. */
    fun errorOrNull(): GqlApiException? {
        val error: Error = response.errors?.firstOrNull() ?: return null
        val code = (error.extensions?.get("code") as? String) ?: error.message
        val operation = response.operation.name()
        val cause = Throwable(error.message)
        return when (code) {
            UNAUTHENTICATED -> GqlApiException.Unauthenticated(code, cause, Level.INFO, operation)
            GRAPHQL_VALIDATION_FAILED -> GqlApiException.GraphQLValidationFailed(code, cause, Level.WARN, operation)
            BAD_USER_INPUT -> GqlApiException.BadUserInput(code, cause, Level.INFO, operation)
            else -> GqlApiException.Unknown(code, operation, cause)
        }
    }

    /** Throws the exception for the first error, if any. */
    fun parse() {
        errorOrNull()?.let { throw it }
    }

    fun throwIfAny() = parse()

    fun parseErrorIfExists() = parse()

    companion object {
        const val UNAUTHENTICATED = "UNAUTHENTICATED"
        const val GRAPHQL_VALIDATION_FAILED = "GRAPHQL_VALIDATION_FAILED"
        const val BAD_USER_INPUT = "BAD_USER_INPUT"
    }
}
