package com.solmerix.skillsharecore.exception

/**
 * The Global exception handler for Solmerix android apps.
 */
object SSExceptionHandler : ExceptionHandler {
    /**
     * Empty until registerExceptionHandlers runs, so earlier calls reach no handler and are
     * dropped.
     */
    private val handlers = mutableListOf<ExceptionHandler>()

    override fun addTagToNextException(tag: String, value: String) {
        handlers.forEach { it.addTagToNextException(tag, value) }
    }

    override fun addExtraToNextException(key: String, message: String?) {
        handlers.forEach { it.addExtraToNextException(key, message) }
    }

    override fun logException(throwable: Throwable, level: ExceptionHandler.Level) {
        handlers.forEach { it.logException(throwable, level) }
    }

    /**
     * Registers exception handlers from different SDKs.
     *
     * @param exceptionHandlers - List of different SDKs to capture the exceptions.
     */
    fun registerExceptionHandlers(exceptionHandlers: List<ExceptionHandler>) {
        // Appends without de-duplication; registering the same handler twice makes it receive
        // every call twice.
        handlers += exceptionHandlers
    }
}
