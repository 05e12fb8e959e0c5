package com.solmerix.skillsharecore.exception

class UninitializedExceptionHandler : ExceptionHandler {
    override fun logException(throwable: Throwable?) {
        throw uninitializedError
    }

    override fun tagNextException(tag: String?, message: String?) {
        throw uninitializedError
    }

    /**
     * One instance, created with the handler, is thrown by every call.
     */
    private val uninitializedError: Throwable =
        Throwable("Core must be initialized before using exception handler")
}
