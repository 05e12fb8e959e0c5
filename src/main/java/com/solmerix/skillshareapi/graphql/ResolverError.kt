package com.solmerix.skillshareapi.graphql

/**
 * Class representing error codes returned from the GraphQL Resolver service.
 * @param code error code used to describe the error
 * @param cause cause of the error
 */
sealed class ResolverError(
    val code: String,
    cause: Throwable
) : Throwable(code, cause) {
    /**
     * This error type is returned when GraphQL validation failed. The error indicates an attempt
     * was made to talk to the resolver with invalid input
     */
    class GraphQLValidationFailed(cause: Throwable) : ResolverError("GRAPHQL_VALIDATION_FAILED", cause)

    /**
     * This error type is returned for invalid user input.
     */
    class BadUserInput(cause: Throwable) : ResolverError("BAD_USER_INPUT", cause)

    /**
     * This error type is returned when the user can not be authenticated.
     */
    class Unauthenticated(cause: Throwable) : ResolverError("UNAUTHENTICATED", cause)

    /**
     * This error type is returned when error code can't be determined.
     */
    class Unknown(code: String, cause: Throwable) : ResolverError(code, cause)

    companion object {
        /**
         * Matching is exact and case-sensitive; any other code, including an empty one, becomes
         * Unknown and keeps the raw code string, so callers never get null here.
         */
        fun getFromCode(code: String, cause: Throwable): ResolverError = when (code) {
            "GRAPHQL_VALIDATION_FAILED" -> GraphQLValidationFailed(cause)
            "BAD_USER_INPUT" -> BadUserInput(cause)
            "UNAUTHENTICATED" -> Unauthenticated(cause)
            else -> Unknown(code, cause)
        }
    }
}
