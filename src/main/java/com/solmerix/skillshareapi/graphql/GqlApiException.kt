/*
 * Base of the GraphQL API exceptions. It prefixes the message with "GQL: " and records the
 * operation name, or "unknown", in the ApiException map. When there is no cause, it uses a
 * Throwable whose message is the code. The subclasses differ only by type, so callers can branch
 * with is-checks. Unknown fixes the level at WARN and requires a cause.
 */
package com.solmerix.skillshareapi.graphql

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.ApiException

abstract class GqlApiException(
  augmentedCode: String,
  cause: Throwable?,
  level: Level,
  operation: String?) : ApiException(
  "GQL: $augmentedCode", cause ?: Throwable(augmentedCode), level, mutableMapOf<String, Any>(
    "operation" to (operation ?: "unknown")
  )
) {

  /**
   * This holds the code alone, without the "GQL: " prefix.
   */
  val code: String

  init {
    this.code = augmentedCode
  }

  class Unknown(augmentedCode: String, operation: String, cause: Throwable)
    : GqlApiException(augmentedCode, cause, Level.WARN, operation)

  class Unauthenticated(augmentedCode: String, cause: Throwable?, level: Level,
                                operation: String?)
    : GqlApiException(augmentedCode, cause, level, operation)

  class GraphQLValidationFailed(augmentedCode: String, cause: Throwable?, level: Level,
                                        operation: String?)
    : GqlApiException(augmentedCode, cause, level, operation)

  class BadUserInput(augmentedCode: String, cause: Throwable?, level: Level,
                             operation: String?)
    : GqlApiException(augmentedCode, cause, level, operation)

  companion object {
    const val DEFAULT_CODE = 0
  }
}
