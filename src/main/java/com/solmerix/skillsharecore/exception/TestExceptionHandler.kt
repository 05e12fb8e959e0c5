/*
 * Implements ExceptionHandler by keeping only the most recent tag name, discarding extras and
 * logged exceptions.
 */
package com.solmerix.skillsharecore.exception

class TestExceptionHandler : ExceptionHandler {
    /**
     * Stays NONE until addTagToNextException runs; each call overwrites it and drops the value.
     */
    var tag: String = NONE

    override fun addTagToNextException(tag: String, value: String) {
        this.tag = tag
    }

    override fun addExtraToNextException(key: String, message: String?) {
    }

    override fun logException(throwable: Throwable, level: ExceptionHandler.Level) {
        throwable.message
    }

    companion object {
        const val NONE = "NONE"
    }
}
