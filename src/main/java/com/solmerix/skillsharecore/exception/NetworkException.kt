package com.solmerix.skillsharecore.exception

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog

/**
 * Models possible network Exceptions.
 */
abstract class NetworkException constructor(
    message: String,
    cause: Throwable,
    level: Level,
    contextMap: MutableMap<String, Any> = mutableMapOf()
) : SSException(
    level,
    "Network Error: $message",
    category = SSLog.Category.API.value,
    cause,
    contextMap
) {

    /**
     * Represents a graphql network exception.
     */
    class GqlNetworkException constructor(
        message: String,
        cause: Throwable,
        level: Level,
        contextMap: MutableMap<String, Any> = mutableMapOf()
    ) : NetworkException(message, cause, level, contextMap)

    /**
     * Represents a non-graphql network exception.
     */
    class RestNetworkException constructor(cause: Throwable, level: Level, url: String) : NetworkException("REST", cause, level, contextMap = mutableMapOf("url" to url))
}
