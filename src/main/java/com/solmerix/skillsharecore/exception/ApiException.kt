package com.solmerix.skillsharecore.exception

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog

/**
 * Models possible API Exceptions.
 */
open class ApiException(
    message: String,
    cause: Throwable,
    level: Level,
    contextMap: MutableMap<String, Any> = mutableMapOf()
) : SSException(
    level,
    "API Error: $message",
    category = SSLog.Category.API.value,
    cause,
    contextMap
) {


    // Catch-all Unknown type.
    class Unknown protected constructor() : ApiException("", Throwable(), Level.VERBOSE)
}
