package com.solmerix.skillsharecore.exception

/**
 * The handler Core starts with: every call throws, so any use before Core.init fails loudly.
 */
class UninitializedExceptionHandler : ExceptionHandler {
    /**
     * One instance, created with the handler, is thrown by every call.
     */
    private val uninitializedError: Throwable =
        Throwable("Core must be initialized before using exception handler")

    override fun addTagToNextException(tag: String, value: String) {
        throw uninitializedError
    }

    override fun logException(throwable: Throwable, level: ExceptionHandler.Level) {
        throw uninitializedError
    }
}
